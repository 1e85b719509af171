/*
 * Writes render JSON whose only key, "dataset", holds the array from generateWalkSearchJson, which
 * is built empty. If any exception occurs, an empty string is returned instead.
 */
package com.baidu.platform.comapi.map.provider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalkSearchProvider
  implements RenderProvider
{
  @Override
  public String getRenderData()
  {
    JSONObject json = new JSONObject();

    String data = "";
    try {
      json.put("dataset", generateWalkSearchJson());
    }
    catch (Exception e) {
      return data;
    }

    data = json.toString();
    return data;
  }

  private JSONArray generateWalkSearchJson() throws JSONException
  {
    JSONArray walkJsonArray = new JSONArray();
    return walkJsonArray;
  }
}
