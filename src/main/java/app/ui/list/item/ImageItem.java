/*
 * Holds one row's data (type, image address, title, subtitle and link) as public mutable fields
 * with getters and setters, and gives the adapter the type through getType. The three constructors
 * differ only in which fields they fill. Any field not passed stays null until its setter runs,
 * and that includes link in every constructor.
 */
package app.ui.list.item;

/**
 * type is what getType returns: 1 selects the simple layout in ImageListAdapter, and 0
 * also loads image into the row's picture.
 */
public class ImageItem implements MultiItem {
    public int type;
    /**
     * Passed straight to Glide.load for type 0 rows, and left null by the two-argument
     * constructor.
     */
    public String image;
    public String title;
    public String subtitle;
    public String link;

    public ImageItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int getType() {
        return type;
    }

    public ImageItem(String title, int type, String image) {
        this.title = title;
        this.type = type;
        this.image = image;
    }

    public ImageItem(String title, String subtitle, int type, String image) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.image = image;
    }
}
