/*
 * Bean for a video entry with a name, a thumbnail and a URL, each read and written through its
 * getter and setter.
 */
package talverix.app.model;

public class YoutubeVideo {

    String name;
    String thumb;
    String VidUrl;

    public YoutubeVideo() {
    }

    /**
     * The argument order is name, URL, thumbnail; swapping the last two still compiles but stores
     * the URL as the thumbnail.
     */
    public YoutubeVideo(String name, String vidUrl, String thumb) {
        this.name = name;
        this.thumb = thumb;
        this.VidUrl=vidUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

    }

    /**
     * Returns the field VidUrl, which the constructor and setVidUrl fill.
     */
    public String getVidUrl() {
        return VidUrl;
    }

    public void setVidUrl(String vidUrl) {
        this.VidUrl = vidUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
