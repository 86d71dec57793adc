/*
 * Plain holder for one row's data: display texts, a code, whether the row can be selected, and its
 * JSON array of options.
 */
package app.cds.ui;

import org.json.JSONArray;

public class ItemData {
    public String title;
    public String value;
    public String subtitle;
    public String code;
    public boolean selectable;
    public JSONArray options;

    /**
     * code comes last in the parameter list even though it is declared before selectable.
     */
    public ItemData(String title, String value, String subtitle, boolean selectable, JSONArray options, String code) {
        this.title = title;
        this.value = value;
        this.subtitle = subtitle;
        this.code = code;
        this.selectable = selectable;
        this.options = options;
    }
}
