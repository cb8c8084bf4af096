/*
 * Wraps the single "setting" object that Gson fills from the stored JSON string in DbCommonHelper.
 */
package com.calnotro.mobile.mirror.db.model;

public class JsonObjToParse {
    private Setting setting;

    public Setting getSetting() {
        return setting;
    }

    public JsonObjToParse setSetting(Setting setting) {
        this.setting = setting;
        return this;
    }

}
