/*
 * Update notice with a flag, an integer version and an apk path; the constructor takes the flag
 * first, then the version, then the path.
 */
package talverix.app.model;

public class Update_data {
    public int vername;
    public Boolean isUpdate;
    public String apkpath;

    public Update_data(Boolean isUpdate,int vername,String apkpath) {
        this.isUpdate=isUpdate;
        this.vername = vername;
        this.apkpath = apkpath;
    }
}
