/*
 * Mutable pair of a font's display name and its font file name, as DataBinder lists them; both
 * fields are package-visible and settable.
 */
package honey.comb.videoparnamelikhe.util;

public class FontStyle {
    String name;
    String typeFace;

    public FontStyle(String name, String typeFace) {
        this.name = name;
        this.typeFace = typeFace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeFace() {
        return typeFace;
    }

    public void setTypeFace(String typeFace) {
        this.typeFace = typeFace;
    }
}
