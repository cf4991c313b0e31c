/*
 * Holds a skin type with three int resource ids for the title background, bottom background and
 * tab item background, read back through getters.
 */
package rallaren.irm.mobile.data;

public class Skin {

    public enum SkinType{
        TYPE_DEFAULT,
        TYPE_1,
        TYPE_2,
        TYPE_3
    }

    private SkinType skinType;
    private int titleBgResId;
    private int bottomBgResId;
    private int tabItemBgResId;

    /**
     * The no-arg form leaves skinType null and all three ids 0.
     */
    public Skin(){

    }

    /**
     * The third argument, tabBgResId, is stored as bottomBgResId; tabItemBgResId can only be set
     * here, since it has no setter.
     */
    public Skin(SkinType skinType,int titleBgResId,int tabBgResId,int tabItemBgResId ){
        this.skinType = skinType;
        this.titleBgResId = titleBgResId;
        this.bottomBgResId = tabBgResId;
        this.tabItemBgResId = tabItemBgResId;
    }

    public SkinType getSkinType() {
        return skinType;
    }

    public void setSkinType(SkinType skinType) {
        this.skinType = skinType;
    }

    public int getTitleBgResId() {
        return titleBgResId;
    }

    public void setTitleBgResId(int titleBgResId) {
        this.titleBgResId = titleBgResId;
    }

    public int getBottomBgResId() {
        return bottomBgResId;
    }

    public void setBottomBgRes(int tabBgRes) {
        this.bottomBgResId = tabBgRes;
    }

    public int getTabItemBgResId() {
        return tabItemBgResId;
    }
}
