/*
 * A read-only name plus a select flag, the only field with a setter; select starts false.
 */
package com.zalsalix.parent.bean;

public class FindUserNameByMobile {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
