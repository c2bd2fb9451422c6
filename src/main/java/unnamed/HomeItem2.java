package unnamed;

/** A tab of the vision home grid: its name and icon resources, and the demo it opens. */
public class HomeItem2 {
    /**
     * name is a string resource id, not the text; iconRes is a resource id too.
     */
    public final int name;
    public final int iconRes;
    public final HomeItem homeItem;

    public HomeItem2(int name, int iconRes, HomeItem homeItem) {
        this.name = name;
        this.iconRes = iconRes;
        this.homeItem = homeItem;
    }
}
