/*
 * Mutable holder for one modifier row. header marks a slice title row, and the constructor never
 * sets sliceName, which is assigned only during parsing.
 */
package app.cds.ui;

public class ModifierItem {
    public String name;
    public String quantity;
    public String price;
    public String cardPrice;
    public boolean crossedOut;
    public boolean header;
    public String sliceName;



    public ModifierItem(String name, String quantity, String price, String cardPrice, boolean crossedOut) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.cardPrice = cardPrice;
        this.crossedOut = crossedOut;
    }
}
