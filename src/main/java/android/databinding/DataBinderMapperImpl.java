/*
 * Connects layout resource ids, root-view tags and generated binding classes for the app's
 * data-bound layouts. getLayoutId turns a root view's tag string, such as
 * "layout-land/auto_poi_page_0", into the layout id. getDataBinder takes that id plus the view and
 * builds the portrait or landscape binding that the tag names. convertBrIdToString maps a
 * binding-variable id to its name through a fixed table. None of these methods keeps mutable
 * state, so they may be called in any order.
 */
package android.databinding;

import android.view.View;

import com.baidu.BaiduMap.databinding.AutoHomePageContentBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomePageContentBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoHomeSearchboxBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomeSearchboxBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingImpl;
import com.baidu.BaiduMap.databinding.AutoHomeStatusPanelBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBindingImpl;
import com.baidu.BaiduMap.databinding.AutoMapFrameLeftPanelBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoOfflinePageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoOfflinePageBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoPoiPageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoPoiPageBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoSettingPageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoSettingPageBindingLandImpl;
import com.baidu.BaiduMap.databinding.AutoUserPageBindingImpl;
import com.baidu.BaiduMap.databinding.AutoUserPageBindingLandImpl;

/**
 * Stateless mapper: each lookup uses only its arguments and compile-time constants, so one
 * instance can serve every caller.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Picks a binding by switching first on layoutId and then matching the view's tag against the
   * two folder variants of that layout. It returns null for an id with no case, and throws when a
   * known id comes with a null or unmatched tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Stays null, because every case either returns or throws; it reaches the final return only
    // when layoutId matches none of the eight cases.
    ViewDataBinding result = null;
      switch(layoutId) {
        case com.baidu.BaiduMap.R.layout.auto_home_page_content: {
          // The tag names the resource folder and layout the view was inflated from. For example,
          // "layout-land/auto_home_page_content_0" selects the landscape binding and
          // "layout/auto_home_page_content_0" selects the default one.
          final Object tag = view.getTag();
          if(tag == null) {
            // Without a tag the folder variant cannot be chosen, so a known layout id with an
            // untagged view fails rather than returning null.
            throw new RuntimeException("view must have a tag");
          }
          if ("layout-land/auto_home_page_content_0".equals(tag)) {
            return new AutoHomePageContentBindingLandImpl(component, view);
          }
          if ("layout/auto_home_page_content_0".equals(tag)) {
            return new AutoHomePageContentBindingImpl(component, view);
          }
          // Reached when the tag is non-null but matches neither variant, for example a tag from a
          // different layout passed with this layout's id.
          throw new IllegalArgumentException("The tag for auto_home_page_content is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_home_searchbox: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout-land/auto_home_searchbox_0".equals(tag)) {
            return new AutoHomeSearchboxBindingLandImpl(component, view);
          }
          if ("layout/auto_home_searchbox_0".equals(tag)) {
            return new AutoHomeSearchboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_home_searchbox is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_home_status_panel: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout-land/auto_home_status_panel_0".equals(tag)) {
            return new AutoHomeStatusPanelBindingLandImpl(component, view);
          }
          if ("layout/auto_home_status_panel_0".equals(tag)) {
            return new AutoHomeStatusPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_home_status_panel is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_map_frame_left_panel: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout-land/auto_map_frame_left_panel_0".equals(tag)) {
            return new AutoMapFrameLeftPanelBindingLandImpl(component, view);
          }
          if ("layout/auto_map_frame_left_panel_0".equals(tag)) {
            return new AutoMapFrameLeftPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_map_frame_left_panel is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_offline_page: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // The landscape check comes second here, unlike in most other cases. The result is
          // unaffected because the two tag strings differ, so at most one check can match.
          if ("layout/auto_offline_page_0".equals(tag)) {
            return new AutoOfflinePageBindingImpl(component, view);
          }
          if ("layout-land/auto_offline_page_0".equals(tag)) {
            return new AutoOfflinePageBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_offline_page is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_poi_page: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout/auto_poi_page_0".equals(tag)) {
            return new AutoPoiPageBindingImpl(component, view);
          }
          if ("layout-land/auto_poi_page_0".equals(tag)) {
            return new AutoPoiPageBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_poi_page is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_setting_page: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout-land/auto_setting_page_0".equals(tag)) {
            return new AutoSettingPageBindingLandImpl(component, view);
          }
          if ("layout/auto_setting_page_0".equals(tag)) {
            return new AutoSettingPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_setting_page is invalid. Received: " + tag);
        }
        case com.baidu.BaiduMap.R.layout.auto_user_page: {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          if ("layout-land/auto_user_page_0".equals(tag)) {
            return new AutoUserPageBindingLandImpl(component, view);
          }
          if ("layout/auto_user_page_0".equals(tag)) {
            return new AutoUserPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_user_page is invalid. Received: " + tag);
        }
      }
    // Always null at this point; this is the result for a layout id that this mapper does not
    // handle.
    return result;
  }

  /**
   * Multi-root variant: returns null for every layout id, since no case here accepts an array of
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: both tag variants of a layout map to the same
   * layout id, and 0 means "not handled".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag cannot be hashed, so it is answered with 0 before hashCode would throw.
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode avoids comparing against every tag. The equals check inside
    // each case still decides the match, because different strings can share a hash.
    final int code = tag.hashCode();
    switch(code) {
      // If a different string lands on this hash value, equals fails and the break falls through
      // to return 0 instead of returning the wrong layout.
      case -1855973365: {
        if(tag.equals("layout-land/auto_offline_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_offline_page;
        }
        break;
      }
      case -1805313795: {
        if(tag.equals("layout/auto_map_frame_left_panel_0")) {
            return com.baidu.BaiduMap.R.layout.auto_map_frame_left_panel;
        }
        break;
      }
      case -1775370721: {
        if(tag.equals("layout/auto_home_searchbox_0")) {
            return com.baidu.BaiduMap.R.layout.auto_home_searchbox;
        }
        break;
      }
      case -1579107543: {
        if(tag.equals("layout/auto_user_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_user_page;
        }
        break;
      }
      case -1540517247: {
        if(tag.equals("layout-land/auto_map_frame_left_panel_0")) {
            return com.baidu.BaiduMap.R.layout.auto_map_frame_left_panel;
        }
        break;
      }
      case -639749820: {
        if(tag.equals("layout-land/auto_poi_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_poi_page;
        }
        break;
      }
      case -219744902: {
        if(tag.equals("layout/auto_setting_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_setting_page;
        }
        break;
      }
      case 217264894: {
        if(tag.equals("layout-land/auto_setting_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_setting_page;
        }
        break;
      }
      case 371526693: {
        if(tag.equals("layout-land/auto_user_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_user_page;
        }
        break;
      }
      case 405705152: {
        if(tag.equals("layout/auto_poi_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_poi_page;
        }
        break;
      }
      case 414790013: {
        if(tag.equals("layout/auto_home_status_panel_0")) {
            return com.baidu.BaiduMap.R.layout.auto_home_status_panel;
        }
        break;
      }
      case 634053711: {
        if(tag.equals("layout/auto_home_page_content_0")) {
            return com.baidu.BaiduMap.R.layout.auto_home_page_content;
        }
        break;
      }
      case 1579215523: {
        if(tag.equals("layout-land/auto_home_searchbox_0")) {
            return com.baidu.BaiduMap.R.layout.auto_home_searchbox;
        }
        break;
      }
      case 1594541689: {
        if(tag.equals("layout-land/auto_home_status_panel_0")) {
            return com.baidu.BaiduMap.R.layout.auto_home_status_panel;
        }
        break;
      }
      case 1813805387: {
        if(tag.equals("layout-land/auto_home_page_content_0")) {
            return com.baidu.BaiduMap.R.layout.auto_home_page_content;
        }
        break;
      }
      case 2001984135: {
        if(tag.equals("layout/auto_offline_page_0")) {
            return com.baidu.BaiduMap.R.layout.auto_offline_page;
        }
        break;
      }
    }
    // Unknown or colliding tags end here. Callers must treat 0 as "no layout" and not as a real
    // resource id.
    return 0;
  }

  /**
   * Returns the variable name stored at position localId in the lookup table, or null when localId
   * is out of range.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = null;
    // Bounds check against the table's six entries. For example, localId 2 gives "model", while -1
    // or 6 skip the read and return null instead of throwing ArrayIndexOutOfBoundsException.
    if(localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        tmpVal = InnerBrLookup.sKeys[localId];
    }
    return tmpVal;
  }

  /**
   * Holder class: per Java class-initialization rules, sKeys is created on the first access from
   * convertBrIdToString and not when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Position is meaningful: index 0 is "_all" and the remaining names follow in alphabetical
     * order. Inserting or reordering an entry shifts the name returned for every later id.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"handler"
      ,"model"
      ,"presenter"
      ,"statusModel"
      ,"statusPanelModel"};
  }
}
