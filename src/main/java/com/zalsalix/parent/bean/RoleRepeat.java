/*
 * Wraps a list of roles, each a Serializable id and name pair, so a single role can be passed
 * whole through an Intent or Bundle.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class RoleRepeat {
    private List<RoleRepeatBean> items;

    public List<RoleRepeatBean> getItems() {
        return items;
    }

    public static class RoleRepeatBean implements Serializable {
        private String roleId;
        private String roleName;

        public String getRoleId() {
            return roleId;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
