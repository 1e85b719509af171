/*
 * Holds one favorited route as a sync record and converts it between three forms: a cached
 * route-search result, the JSON record used for sync, and an in-memory object with start and end
 * nodes. The car builder reads a Cars protobuf from ResultCache by key, fills the nodes and path
 * name from its option, and stores the whole response as an encoded string inside routeJsonData.
 * The walk and bike builders only set type fields. createFromJson and toJsonObject use the same
 * field keys, with node data nested under extdata, and isValidRoute checks both end points.
 */
package com.baidu.platform.comapi.favorite;

import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.basestruct.WpNode;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.ByteArrayEncoder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavSyncRoute extends FavSyncBean {
    public ArrayList<WpNode> wpnodes;

    public int nId;
    public FavNode startNode;
    public FavNode endNode;
    public String pathName; //路径名称
    public int userPrefer;
    public int planKind;//出行方案
    public int cityId;//当前cityId
    public int actionType;
    public int busType;
    public int dataVersion;
    /**
     * Set to true only after the car builder has encoded the response into routeJsonData, and to
     * false when that encoding threw.
     */
    public boolean bHaveData; //是否有数据
    public int busId;

    public String addTimesec;

    //驾车pb数据
    public String routeJsonData;

    public FavSyncRoute() {

    }

    /**
     * Returns without touching any field when the key is not cached or the cached message is not a
     * Cars response. Otherwise both nodes are replaced with fresh FavNode objects before the
     * option is checked, so a response without an option leaves empty nodes and the bare label as
     * path name.
     */
    public void buildFavCarRouteFromRoute(String key, int startType, int haltType, String start, String halt, int cityID, String floor) {
        ResultCache.Item item = ResultCache.getInstance().get(key);
        if (item == null || !(item.messageLite instanceof Cars)) {
            return;
        }

        Cars pbCarRsp = (Cars) item.messageLite;
        startNode = new FavNode();
        endNode = new FavNode();
        // The path name starts with the fixed car label, then gets the start word and the final
        // end word appended with no separator, so for words A and B it becomes the label followed
        // by AB.
        pathName = "驾车";

        if (pbCarRsp.hasOption()) {
            Cars.Option opt = pbCarRsp.getOption();

            this.planKind = 0;
            userPrefer = opt.getPrefer();

            if (opt.hasStart()) {
                Cars.Option.Start start_pb = opt.getStart();

                // The point comes from the option's coordinate list, while the name, floor and
                // city come from the arguments, so the caller's names take the place of the
                // protobuf's words.
                startNode.pt = PBConvertUtil.decryptPointFromArray(start_pb.getSptList());
                startNode.name = start;
                startNode.type = 1;
                startNode.floor = floor;
                startNode.cityId = cityID;
                pathName = pathName + start_pb.getWd();
            }

            // Only the last End entry is used, so with ends [X, Y, Z] the saved destination is Z.
            // With zero entries endNode stays empty and isValidRoute rejects the route.
            if (opt.getEndCount() > 0) {
                Cars.Option.End end_pb = opt.getEnd(opt.getEndCount() - 1);

                endNode.pt = PBConvertUtil.decryptPointFromArray(end_pb.getSptList());
                endNode.name = halt;
                endNode.type = 1;
                endNode.floor = floor;
                endNode.cityId = cityID;
                pathName = pathName + end_pb.getWd();
            }

            this.pathType = 0;//0代表驾车
            this.type = FavType.FAV_CARS_ROUTE;
            this.cityId = cityID;

            // The full response is serialized and encoded into a one-field JSON object keyed by
            // FavoriteHistory.PB_FAV_KEY, so the record carries the whole response and not only
            // the node fields.
            try {
                JSONObject content = new JSONObject();
                content.put(FavoriteHistory.PB_FAV_KEY, ByteArrayEncoder.encode(pbCarRsp.toByteArray()));

                bHaveData = true;
                routeJsonData = content.toString();
            } catch (Exception e) {
                // routeJsonData keeps its previous value on failure, so bHaveData is the flag to
                // check.
                bHaveData = false;
            }
        }
    }

    /**
     * Only checks that the key is cached. On a hit it sets the walk path type,
     * FavType.FAV_WALK_ROUTE and busId 0, and leaves nodes and name as they were.
     */
    public void buildFavFootRouteFromRoute(String key, int startType, int haltType, String start, String halt, String floor) {
        ResultCache.Item item = ResultCache.getInstance().get(key);
        if (item == null) {
            return;
        }

        this.pathType = 2;//2代表步行
        this.type = FavType.FAV_WALK_ROUTE;
        this.busId = 0;
    }

    /**
     * Same as the walk builder, but with the bike path type and FavType.FAV_BIKE_ROUTE.
     */
    public void buildFavBikeRouteFromRoute(String key, int startType, int haltType, String start, String halt, String floor) {
        ResultCache.Item item = ResultCache.getInstance().get(key);
        if (item == null) {
            return;
        }

        this.pathType = 3;//3代表骑行
        this.type = FavType.FAV_BIKE_ROUTE;
        this.busId = 0;
    }

    /**
     * Expects an outer JSON object whose data field is itself a JSON string, which is parsed a
     * second time. Never returns null: any exception is printed, the fields read so far are kept,
     * and later ones stay at their defaults.
     */
    public static FavSyncRoute createFromJson(String dataJson) {
        FavSyncRoute item = new FavSyncRoute();

        try {
            JSONObject sourceJson = new JSONObject(dataJson);
            String strData = sourceJson.getString("data");
            JSONObject dataJsonObject = new JSONObject(strData);
            if (dataJsonObject == null) {
                return item;
            }

            item.type = dataJsonObject.optInt("type");
            item.sourceid = dataJsonObject.optString("sourceid");
            item.plateform = dataJsonObject.optInt("plateform");
            item.fromapp = dataJsonObject.optString("fromapp");
            // ctime and mtime are read as strings, matching toJsonObject. A missing key gives an
            // empty string, Long.valueOf throws, and parsing stops here, before extdata is read.
            item.mCtime = Long.valueOf(dataJsonObject.optString("ctime"));
            item.mMtime = Long.valueOf(dataJsonObject.optString("mtime"));

            JSONObject extdata = dataJsonObject.optJSONObject("extdata");
            if (extdata == null) {
                return item;
            }

            JSONObject sJson = extdata.optJSONObject("sfavnode");
            JSONObject eJson = extdata.optJSONObject("efavnode");

            item.startNode = FavNode.getFavNode(sJson);
            item.endNode = FavNode.getFavNode(eJson);
            item.pathName = extdata.optString("pathname");
            item.pathType = extdata.optInt("pathtype");
            item.planKind = extdata.optInt("plankind");
            item.cityId = extdata.optInt("curcityid");
            item.busId = extdata.optInt("busidx");
            item.dataVersion = extdata.optInt("dataversion");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Builds only the inner record, without the data wrapper that createFromJson unwraps. Its
     * output passed straight to createFromJson fails at getString("data") and yields a default
     * object.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();

        try {
            object.put("type", this.type);
            object.put("sourceid", this.sourceid);
            object.put("plateform", this.plateform);
            object.put("fromapp", this.fromapp);
            object.put("ctime", "" + this.mCtime);
            object.put("mtime", "" + this.mMtime);

            JSONObject extDataObject = new JSONObject();
            if (extDataObject == null) {
                object.put("extdata", extDataObject);
                return object;
            }

            JSONObject sfavnode = FavNode.createJsonByFavNode(this.startNode);
            JSONObject efavnode = FavNode.createJsonByFavNode(this.endNode);

            extDataObject.put("sfavnode", sfavnode);
            extDataObject.put("efavnode", efavnode);
            extDataObject.put("pathname", this.pathName);
            extDataObject.put("pathtype", this.pathType);
            extDataObject.put("plankind", this.planKind);
            extDataObject.put("curcityid", this.cityId);
            extDataObject.put("busidx", this.busId);
            extDataObject.put("dataversion", this.dataVersion);

            object.put("extdata", extDataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public int getNID() {
        return this.nId;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    public int getVersion() {
        return dataVersion;
    }

    /**
     * A missing node, a missing point, or a point at exactly (0, 0) in integer coordinates counts
     * as unset, and both ends must pass. For example, a start at (0, 5) passes, but a start at (0,
     * 0) returns false.
     */
    public boolean isValidRoute() {
        if (startNode == null || startNode.pt == null
                || (startNode.pt.getIntX() == 0 && startNode.pt.getIntY() == 0)) {
            return false;
        }

        if (endNode == null || endNode.pt == null
                || (endNode.pt.getIntX() == 0 && endNode.pt.getIntY() == 0)) {
            return false;
        }

        return true;
    }
}
