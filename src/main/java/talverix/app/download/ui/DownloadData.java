/*
 * Describes one file together with its parent item's id, title, thumbnail and file count. It is
 * stored as JSON in download request data and later parsed back to title notifications and group
 * rows.
 */
package talverix.app.download.ui;

import talverix.app.model.HomeDataNew;

import java.io.Serializable;

public class DownloadData implements Serializable {
    public String id ;
    public String title ;
    public String thumbnail;
    public int totalFiles;
    public HomeDataNew.File file;

    public DownloadData(HomeDataNew.Data data, HomeDataNew.File file) {
        this.id = data.id;
        this.title = data.title;
        this.thumbnail = data.thumbnail;
        this.totalFiles = data.files.size();
        this.file = file;
    }
}
