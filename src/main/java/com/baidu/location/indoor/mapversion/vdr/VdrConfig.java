/*
 * Holds the VDR tuning values and grid rectangles as a process-wide singleton, and keeps them in
 * step with a remote config in three stages. scheduleConfigUpdate posts a delayed request at most
 * once per day, and buildRequest assembles the encoded query. onRequestResult only persists an
 * accepted response under "vdrconfig" in ConfigStore. The live fields change only when loadConfig
 * later parses that stored text, so a fresh response takes effect on the next loadConfig call, not
 * on arrival. The last request time is persisted under "vdrtt" and read back in the constructor,
 * so the daily limit survives a restart.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.os.Build;
import android.os.Handler;

import com.baidu.location.Jni;
import com.baidu.location.common.CuidManager;
import com.baidu.location.common.LocationDomainController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class VdrConfig extends LocationDomainController
{
    private static VdrConfig instance = null;
    
    /**
     * Wall-clock milliseconds of the last attempted request; it is zero when "vdrtt" is absent, so
     * the first scheduleConfigUpdate always posts a request.
     */
    private long lastUpdateTime = 0L;
    
    private Handler handler = null;
    
    /**
     * Sent with each request and read only once, in the constructor; while it is null the
     * scheduled request is skipped.
     */
    private String city = null;
    
    /**
     * Cleared by loadConfig when the stored "ison" is zero or negative; it keeps its current value
     * when the key is missing.
     */
    public boolean isOn = true;
    
    // the following values are named after their keys in the stored config
    public int vt = 600;
    
    public int vr = 1000;
    
    public int vl = 400;
    
    public int vg = 400;
    
    public int vds = 10;
    
    public int vir = 10;
    
    public int vzo = 40;
    
    public int vte = 60;
    
    public int vgs = 40;
    
    public int vdt = 200;
    
    public int voc = 0;
    
    public int vcr = -1;
    
    /**
     * Rectangles of four floats each, in the order maxX, maxY, minX, minY. It stays null until
     * loadConfig finds a valid entry, and while it is null isInGrid answers false everywhere.
     */
    private ArrayList<ArrayList<Float>> grids = null;
    
    private VdrConfig()
    {
        this.lastUpdateTime = com.baidu.location.gps.ConfigStore.getInstance().getLong("vdrtt", 0L);
        this.city = com.baidu.location.gps.ConfigStore.getInstance().getString("city", null);
    }
    
    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static synchronized VdrConfig getInstance()
    {
        if(VdrConfig.instance == null)
        {
            VdrConfig.instance = new VdrConfig();
        }
        
        return VdrConfig.instance;
    }
    
    @Override
    public void buildRequest()
    {
        // Builds the plain query text first and encodes it as a whole below, so the server
        // receives the parameters in the order they are appended here.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("&sdk=");
        buffer.append(7.7F);
        buffer.append("&stp=1");
        
        // The device id is sent as "cu" when a CUID exists, otherwise the IMEI is sent as "im";
        // exactly one of the two is present.
        if(CuidManager.getInstance().cuid == null)
        {
            buffer.append("&im=");
            buffer.append(CuidManager.getInstance().imei);
        }
        else
        {
            buffer.append("&cu=");
            buffer.append(CuidManager.getInstance().cuid);
        }
        
        String release = Build.VERSION.RELEASE;
        buffer.append("&mb=").append(Build.MODEL).append("&sv=");
        
        // Release strings longer than ten characters are cut to their first ten, e.g.
        // "12.0.1-custom-build" becomes "12.0.1-cus".
        if(release != null && release.length() > 10)
        {
            release = release.substring(0, 10);
        }
        
        buffer.append(release).append("&pack=").append(CuidManager.packageName).append("&city=").append(this.city);
        
        // params belongs to the base class and may be null on the first call; clearing it keeps
        // values from an earlier request out of this one.
        if(this.params == null)
        {
            this.params = new HashMap();
        }
        
        if(this.params != null)
        {
            this.params.clear();
        }
        
        // The whole query travels as one encoded "it" value, and "qt" selects the vdr config.
        this.params.put("it", Jni.en1(buffer.toString()));
        this.params.put("qt", "vdr");
    }
    
    @Override
    public void onRequestResult(boolean success)
    {
        // A response is kept only if it parses as JSON and carries "ison". Anything else,
        // including a parse error, leaves the previously stored config untouched. Storing the
        // response does not apply it; loadConfig does.
        if(success && this.response != null)
        {
            try
            {
                JSONObject json = new JSONObject(this.response);
                
                if(json.has("ison"))
                {
                    com.baidu.location.gps.ConfigStore.getInstance().putString("vdrconfig", json.toString());
                }
            }
            catch(Exception e)
            {
            }
        }
    }
    
    /**
     * Tests whether a point lies strictly inside any loaded rectangle, so points on an edge do not
     * count. With grid [10, 20, 0, 5], the point (5, 3) is inside, while (10, 3) and (5, 5) are
     * not. Returns false when no grids are loaded.
     */
    public boolean isInGrid(double x, double y)
    {
        if(this.grids != null && this.grids.size() > 0)
        {
            Iterator<ArrayList<Float>> iterator = this.grids.iterator();
            
            while(iterator.hasNext())
            {
                ArrayList<Float> grid = iterator.next();
                float maxX = grid.get(0).floatValue();
                float maxY = grid.get(1).floatValue();
                float minX = grid.get(2).floatValue();
                float minY = grid.get(3).floatValue();
                
                if(((double)minX) < x && x < ((double)maxX) && ((double)minY) < y && y < ((double)maxY))
                {
                    return true;
                }
            }
            
            return false;
        }
        
        return false;
    }
    
    public void loadConfig()
    {
        // Applies the stored config to the fields. Any key absent from the JSON keeps its current
        // value, so the defaults hold until the stored config overrides them.
        String configText = com.baidu.location.gps.ConfigStore.getInstance().getString("vdrconfig", "");
        
        // Text of length zero or one, including the empty default, is skipped without touching any
        // field.
        if(configText != null && configText.length() > 1)
        {
            try
            {
                JSONObject json = new JSONObject(configText);
                
                if(json.has("ison"))
                {
                    // Any positive "ison" turns the feature on; zero or a negative value turns it
                    // off.
                    if(json.getInt("ison") > 0)
                    {
                        this.isOn = true;
                    }
                    else
                    {
                        this.isOn = false;
                    }
                }
                
                if(json.has("vt"))
                {
                    this.vt = json.getInt("vt");
                }
                
                if(json.has("vr"))
                {
                    this.vr = json.getInt("vr");
                }
                
                if(json.has("vl"))
                {
                    this.vl = json.getInt("vl");
                }
                
                if(json.has("vg"))
                {
                    this.vg = json.getInt("vg");
                }
                
                if(json.has("vds"))
                {
                    this.vds = json.getInt("vds");
                }
                
                if(json.has("vir"))
                {
                    this.vir = json.getInt("vir");
                }
                
                if(json.has("vzo"))
                {
                    this.vzo = json.getInt("vzo");
                }
                
                if(json.has("vte"))
                {
                    this.vte = json.getInt("vte");
                }
                
                if(json.has("vgs"))
                {
                    this.vgs = json.getInt("vgs");
                }
                
                if(json.has("vdt"))
                {
                    this.vdt = json.getInt("vdt");
                }
                
                if(json.has("voc"))
                {
                    this.voc = json.getInt("voc");
                }
                
                if(json.has("vcr"))
                {
                    this.vcr = json.getInt("vcr");
                }
                
                // Without "vgrids", the previously loaded grids are kept as they are.
                if(!json.has("vgrids"))
                {
                    return;
                }
                
                try
                {
                    JSONArray gridArray = json.getJSONArray("vgrids");
                    int count = gridArray.length();
                    int index = 0;
                    
                    // a stored "vgrids" replaces the grids from any earlier call
                    this.grids = null;
                    
                    while(index < count)
                    {
                        // each grid is "maxX,maxY,minX,minY"
                        String[] parts = gridArray.getString(index).split(",");
                        
                        // Entries that do not split into exactly four parts are skipped silently,
                        // so "1,2,3" adds nothing.
                        if(parts.length == 4)
                        {
                            ArrayList<Float> grid = new ArrayList<Float>();
                            
                            // A part that is not a number makes Float.valueOf throw. The inner
                            // catch then ends parsing, and only the grids added before the bad
                            // entry are kept.
                            grid.add(Float.valueOf(parts[0]));
                            grid.add(Float.valueOf(parts[1]));
                            grid.add(Float.valueOf(parts[2]));
                            grid.add(Float.valueOf(parts[3]));
                            
                            // The list is created for the first valid grid of this call.
                            if(this.grids == null)
                            {
                                this.grids = new ArrayList<ArrayList<Float>>();
                            }
                            
                            this.grids.add(grid);
                        }
                        
                        ++index;
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return;
                }
                return;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Must be called on a thread with a Looper, because the Handler binds to the calling thread
     * and the Runnable later runs there.
     */
    public void scheduleConfigUpdate()
    {
        if(this.handler == null)
        {
            this.handler = new Handler();
        }
        
        // refresh at most once a day
        if(System.currentTimeMillis() - this.lastUpdateTime > 86400000L && this.handler != null)
        {
            // The request starts 15 seconds after posting. The timestamp is recorded inside the
            // Runnable, so it advances only when a request is actually attempted.
            this.handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Without a city, no request is made and lastUpdateTime does not advance, so
                    // the next call posts again.
                    if(VdrConfig.this.city != null)
                    {
                        VdrConfig.this.lastUpdateTime = System.currentTimeMillis();
                        com.baidu.location.gps.ConfigStore.getInstance().putLong("vdrtt", VdrConfig.this.lastUpdateTime);
                        
                        // Requests are issued only on API level 17 or later. The time was already
                        // recorded above, so older devices also wait a day before the next
                        // attempt.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                        {
                            VdrConfig.this.startRequest("https://config.vendor.example/cfgs/loc/commcfgs");
                        }
                    }
                }
            }, 15000L);
        }
    }
}
