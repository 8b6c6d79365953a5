/*
 * Plain holder for one category as the home list shows it: a numeric id, a name, and an image path
 * without a scheme, which is loaded with an https prefix.
 */
package app.model;

public class Category {
    private int id;
    private String name, image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
