/*
 * Has the same three fields and constructor as Update_data, plus a no-arg constructor that leaves
 * isUpdate null and vername at 0.
 */
package talverix.app.model;

public class update {
    public int vername;
    public Boolean isUpdate;
    public String apkpath;

    public update() {
    }

    public update(Boolean isUpdate,int vername,String apkpath) {
        this.isUpdate=isUpdate;
        this.vername = vername;
        this.apkpath = apkpath;
    }
}
