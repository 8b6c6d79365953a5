/*
 * Immutable label for one playback quality, such as 480p, listed by QualityAdapter.
 */
package app.model;

public class Quality {
    private String name;

    public Quality(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
