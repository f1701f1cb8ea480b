package tai.mengzhu.circle.entity;

/** One photo-tip video: its cover image, title and address. */
public class VideoModel {

    public String img;
    public String title;
    public String url;

    public VideoModel(String img, String title, String url) {
        this.img = img;
        this.title = title;
        this.url = url;
    }
}
