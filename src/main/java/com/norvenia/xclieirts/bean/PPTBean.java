/*
 * Saves and restores one record as a JSONObject with the same five keys.
 */
package com.norvenia.xclieirts.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** One PPT record: the deck's url, the local file once downloaded, its cover, title and time. */
public class PPTBean {
    public String pptUrl;
    public String downFilePath;
    public String coverUrl;
    public String title;
    public long time;

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("pptUrl", pptUrl).put("downFilePath", downFilePath)
                .put("coverUrl", coverUrl).put("title", title).put("time", time);
    }

    public void fromJSON(JSONObject json) throws JSONException {
        // org.json's put drops a key whose value is null, so has() tells a null field from a
        // stored one and restores null. A missing time becomes 0.
        pptUrl = json.has("pptUrl") ? json.getString("pptUrl") : null;
        downFilePath = json.has("downFilePath") ? json.getString("downFilePath") : null;
        coverUrl = json.has("coverUrl") ? json.getString("coverUrl") : null;
        title = json.has("title") ? json.getString("title") : null;
        time = json.optLong("time");
    }
}
