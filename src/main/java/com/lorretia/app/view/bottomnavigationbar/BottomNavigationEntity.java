/*
 * Holds what one bottom-navigation tab shows: an optional label, a drawable resource id for each
 * of the unselected and selected states, and whether its badge is visible.
 * BottomNavigationItemView reads these values each time it renders. A changed field therefore
 * shows up on the next bind or setSelected call.
 */
package com.lorretia.app.view.bottomnavigationbar;

public class BottomNavigationEntity {
    /**
     * Left null by the icon-only constructors; the item view then hides its label, since
     * TextUtils.isEmpty treats null as empty.
     */
    private String text;
    private int unSelectIcon;
    private int selectedIcon;
    /**
     * Defaults to false, so the constructors without a badge flag produce a tab whose badge is
     * hidden.
     */
    private Boolean badgeShow = false;

    public BottomNavigationEntity(String text, int unSelectIcon, int selectedIcon) {
        this.text = text;
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
    }

    public BottomNavigationEntity(int unSelectIcon, int selectedIcon) {
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
    }

    public Boolean getBadgeShow() {
        return badgeShow;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public String getText() {
        return text;
    }

    public int getUnSelectIcon() {
        return unSelectIcon;
    }

    public void setBadgeShow(Boolean badgeShow) {
        this.badgeShow = badgeShow;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnSelectIcon(int unSelectIcon) {
        this.unSelectIcon = unSelectIcon;
    }

    public BottomNavigationEntity(String text, int unSelectIcon, int selectedIcon, Boolean badgeShow) {
        this.text = text;
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
        this.badgeShow = badgeShow;
    }

    public BottomNavigationEntity(int unSelectIcon, int selectedIcon,Boolean badgeShow) {
        this.unSelectIcon = unSelectIcon;
        this.selectedIcon = selectedIcon;
        this.badgeShow = badgeShow;
    }

}
