/*
 * Turns Android layout resource ids and root-view tags into generated data-binding objects for the
 * 25 layouts of this module, and answers the reverse lookups that data binding asks of a mapper.
 * getDataBinder first converts an R.layout id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag string before building the matching
 * binding class. getLayoutId goes the other way, from a tag string back to an R.layout id through
 * InnerLayoutIdLookup. convertBrIdToString turns binding-variable ids into names, and
 * collectDependencies adds the base adapters mapper. Every table is static and filled once in a
 * static initializer; the methods shown only read them.
 */
package com.yy.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.databinding.ImAddFriendsEntranceBindingImpl;
import com.yy.im.databinding.ImAddFriendsHeaderBindingImpl;
import com.yy.im.databinding.ImBindFbHeaderBindingImpl;
import com.yy.im.databinding.ImChannelEntraceSessionItemBindingImpl;
import com.yy.im.databinding.ImChannelEntraceSessionItemNewBindingImpl;
import com.yy.im.databinding.ImConnectContactQuizEnterBindingImpl;
import com.yy.im.databinding.ImContactFooterBindingImpl;
import com.yy.im.databinding.ImContactTimeDivisionBindingImpl;
import com.yy.im.databinding.ImContactTitleItemBindingImpl;
import com.yy.im.databinding.ImContactUserItemBindingImpl;
import com.yy.im.databinding.ImCreateChannelEntranceBindingImpl;
import com.yy.im.databinding.ImFbTipsComponentBindingImpl;
import com.yy.im.databinding.ImFriendItemBindingImpl;
import com.yy.im.databinding.ImFriendListComponentBindingImpl;
import com.yy.im.databinding.ImFriendListPageBindingImpl;
import com.yy.im.databinding.ImItemSuggestFriendBindingImpl;
import com.yy.im.databinding.ImSearchFriendPageBindingImpl;
import com.yy.im.databinding.ImSearchFriendTitleItemBindingImpl;
import com.yy.im.databinding.ImSessionAdItemBindingImpl;
import com.yy.im.databinding.ImSessionItemBindingImpl;
import com.yy.im.databinding.ImSessionItemStrangerBindingImpl;
import com.yy.im.databinding.ImSessionListBindingImpl;
import com.yy.im.databinding.ImSessionNewStrangeBindingImpl;
import com.yy.im.databinding.ImSessionWemeetItemBindingImpl;
import com.yy.im.databinding.ImSfTipsComponentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One mapper for this module's layouts. Adding or renaming a layout means keeping four places in
 * step: the LAYOUT_ constant, its INTERNAL_LAYOUT_ID_LOOKUP entry, its switch case in
 * getDataBinder, and its tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 25 and never use 0, because SparseIntArray.get returns 0 for a missing
   * key. getDataBinder relies on that 0 to mean the layout is not one of these.
   */
  private static final int LAYOUT_IMADDFRIENDSENTRANCE = 1;

  private static final int LAYOUT_IMADDFRIENDSHEADER = 2;

  private static final int LAYOUT_IMBINDFBHEADER = 3;

  private static final int LAYOUT_IMCHANNELENTRACESESSIONITEM = 4;

  private static final int LAYOUT_IMCHANNELENTRACESESSIONITEMNEW = 5;

  private static final int LAYOUT_IMCONNECTCONTACTQUIZENTER = 6;

  private static final int LAYOUT_IMCONTACTFOOTER = 7;

  private static final int LAYOUT_IMCONTACTTIMEDIVISION = 8;

  private static final int LAYOUT_IMCONTACTTITLEITEM = 9;

  private static final int LAYOUT_IMCONTACTUSERITEM = 10;

  private static final int LAYOUT_IMCREATECHANNELENTRANCE = 11;

  private static final int LAYOUT_IMFBTIPSCOMPONENT = 12;

  private static final int LAYOUT_IMFRIENDITEM = 13;

  private static final int LAYOUT_IMFRIENDLISTCOMPONENT = 14;

  private static final int LAYOUT_IMFRIENDLISTPAGE = 15;

  private static final int LAYOUT_IMITEMSUGGESTFRIEND = 16;

  private static final int LAYOUT_IMSEARCHFRIENDPAGE = 17;

  private static final int LAYOUT_IMSEARCHFRIENDTITLEITEM = 18;

  private static final int LAYOUT_IMSESSIONADITEM = 19;

  private static final int LAYOUT_IMSESSIONITEM = 20;

  private static final int LAYOUT_IMSESSIONITEMSTRANGER = 21;

  private static final int LAYOUT_IMSESSIONLIST = 22;

  private static final int LAYOUT_IMSESSIONNEWSTRANGE = 23;

  private static final int LAYOUT_IMSESSIONWEMEETITEM = 24;

  private static final int LAYOUT_IMSFTIPSCOMPONENT = 25;

  /**
   * Maps R.layout ids, whose values are assigned by the resource compiler, to the dense local ids
   * 1 to 25 that the switch in getDataBinder uses. Its initial capacity of 25 equals the number of
   * entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each put pairs one layout resource with its local constant. Each constant appears once here,
    // so no two layouts share a switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_add_friends_entrance, LAYOUT_IMADDFRIENDSENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_add_friends_header, LAYOUT_IMADDFRIENDSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_bind_fb_header, LAYOUT_IMBINDFBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_channel_entrace_session_item, LAYOUT_IMCHANNELENTRACESESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_channel_entrace_session_item_new, LAYOUT_IMCHANNELENTRACESESSIONITEMNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_connect_contact_quiz_enter, LAYOUT_IMCONNECTCONTACTQUIZENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_footer, LAYOUT_IMCONTACTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_time_division, LAYOUT_IMCONTACTTIMEDIVISION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_title_item, LAYOUT_IMCONTACTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_contact_user_item, LAYOUT_IMCONTACTUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_create_channel_entrance, LAYOUT_IMCREATECHANNELENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_fb_tips_component, LAYOUT_IMFBTIPSCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_friend_item, LAYOUT_IMFRIENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_friend_list_component, LAYOUT_IMFRIENDLISTCOMPONENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_friend_list_page, LAYOUT_IMFRIENDLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_item_suggest_friend, LAYOUT_IMITEMSUGGESTFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_search_friend_page, LAYOUT_IMSEARCHFRIENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_search_friend_title_item, LAYOUT_IMSEARCHFRIENDTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_ad_item, LAYOUT_IMSESSIONADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_item, LAYOUT_IMSESSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_item_stranger, LAYOUT_IMSESSIONITEMSTRANGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_list, LAYOUT_IMSESSIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_new_strange, LAYOUT_IMSESSIONNEWSTRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_session_wemeet_item, LAYOUT_IMSESSIONWEMEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_sf_tips_component, LAYOUT_IMSFTIPSCOMPONENT);
  }

  /**
   * Builds the binding for a single-root layout. It looks up the local id, requires a tag on the
   * view, and then compares that tag with the one string expected for the layout. For example,
   * R.layout.im_session_item maps to 20, and a view tagged "layout/im_session_item_0" gets an
   * ImSessionItemBindingImpl. A layout id that is absent from the table yields null, with no
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive value means the layout is in the table. For any unknown id the lookup
    // returns 0, skips all tag checks and falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag must be present on the root view that is passed in. The cases below compare it
      // with String.equals, so a tag that is not a String never matches.
      final Object tag = view.getTag();
      // For a known layout a missing tag is an error, not a null result. This check runs before
      // the switch, so it fails the same way for all 25 layouts.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for every constant from 1 to 25. Each case either returns a new binding
      // or throws, so no case falls through to the next, and a known id never reaches the final
      // return.
      switch(localizedLayoutId) {
        case  LAYOUT_IMADDFRIENDSENTRANCE: {
          // The match is exact. A tag with a different suffix, or one that names another layout,
          // throws IllegalArgumentException rather than returning null, and the message includes
          // the received tag.
          if ("layout/im_add_friends_entrance_0".equals(tag)) {
            return new ImAddFriendsEntranceBindingImpl(component, view);
          }
          // The tag-mismatch failure is the same pattern in every case; only the layout name in
          // the message changes.
          throw new IllegalArgumentException("The tag for im_add_friends_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_IMADDFRIENDSHEADER: {
          if ("layout/im_add_friends_header_0".equals(tag)) {
            return new ImAddFriendsHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_add_friends_header is invalid. Received: " + tag);
        }
        case  LAYOUT_IMBINDFBHEADER: {
          if ("layout/im_bind_fb_header_0".equals(tag)) {
            return new ImBindFbHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_bind_fb_header is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCHANNELENTRACESESSIONITEM: {
          if ("layout/im_channel_entrace_session_item_0".equals(tag)) {
            return new ImChannelEntraceSessionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_channel_entrace_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCHANNELENTRACESESSIONITEMNEW: {
          if ("layout/im_channel_entrace_session_item_new_0".equals(tag)) {
            return new ImChannelEntraceSessionItemNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_channel_entrace_session_item_new is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONNECTCONTACTQUIZENTER: {
          if ("layout/im_connect_contact_quiz_enter_0".equals(tag)) {
            return new ImConnectContactQuizEnterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_connect_contact_quiz_enter is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTFOOTER: {
          if ("layout/im_contact_footer_0".equals(tag)) {
            return new ImContactFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTTIMEDIVISION: {
          if ("layout/im_contact_time_division_0".equals(tag)) {
            return new ImContactTimeDivisionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_time_division is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTTITLEITEM: {
          if ("layout/im_contact_title_item_0".equals(tag)) {
            return new ImContactTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONTACTUSERITEM: {
          if ("layout/im_contact_user_item_0".equals(tag)) {
            return new ImContactUserItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_contact_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCREATECHANNELENTRANCE: {
          if ("layout/im_create_channel_entrance_0".equals(tag)) {
            return new ImCreateChannelEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_create_channel_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFBTIPSCOMPONENT: {
          if ("layout/im_fb_tips_component_0".equals(tag)) {
            return new ImFbTipsComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_fb_tips_component is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRIENDITEM: {
          if ("layout/im_friend_item_0".equals(tag)) {
            return new ImFriendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_friend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRIENDLISTCOMPONENT: {
          if ("layout/im_friend_list_component_0".equals(tag)) {
            return new ImFriendListComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_friend_list_component is invalid. Received: " + tag);
        }
        case  LAYOUT_IMFRIENDLISTPAGE: {
          if ("layout/im_friend_list_page_0".equals(tag)) {
            return new ImFriendListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_friend_list_page is invalid. Received: " + tag);
        }
        case  LAYOUT_IMITEMSUGGESTFRIEND: {
          if ("layout/im_item_suggest_friend_0".equals(tag)) {
            return new ImItemSuggestFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_item_suggest_friend is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSEARCHFRIENDPAGE: {
          if ("layout/im_search_friend_page_0".equals(tag)) {
            return new ImSearchFriendPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_search_friend_page is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSEARCHFRIENDTITLEITEM: {
          if ("layout/im_search_friend_title_item_0".equals(tag)) {
            return new ImSearchFriendTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_search_friend_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONADITEM: {
          if ("layout/im_session_ad_item_0".equals(tag)) {
            return new ImSessionAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_ad_item is invalid. Received: " + tag);
        }
        // The session item case works the same way as the others: a local id of 20 accepts only
        // the tag "layout/im_session_item_0".
        case  LAYOUT_IMSESSIONITEM: {
          if ("layout/im_session_item_0".equals(tag)) {
            return new ImSessionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONITEMSTRANGER: {
          if ("layout/im_session_item_stranger_0".equals(tag)) {
            return new ImSessionItemStrangerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_item_stranger is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONLIST: {
          if ("layout/im_session_list_0".equals(tag)) {
            return new ImSessionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_list is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONNEWSTRANGE: {
          if ("layout/im_session_new_strange_0".equals(tag)) {
            return new ImSessionNewStrangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_new_strange is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSESSIONWEMEETITEM: {
          if ("layout/im_session_wemeet_item_0".equals(tag)) {
            return new ImSessionWemeetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_session_wemeet_item is invalid. Received: " + tag);
        }
        // This is the last constant, 25. Its case is the upper end of the range filled in by the
        // static table.
        case  LAYOUT_IMSFTIPSCOMPONENT: {
          if ("layout/im_sf_tips_component_0".equals(tag)) {
            return new ImSfTipsComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_sf_tips_component is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local id is 0, that is, when the layout id passed in is not one of
    // this mapper's layouts.
    return null;
  }

  /**
   * Handles layouts whose root is made of several views. A null or empty array returns null before
   * any lookup. For a known layout it still requires a tag on views[0] and throws when that tag is
   * null. It has no case that builds a binding, so whenever the tag is present it returns null,
   * whatever the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The tags of the other views in the array are never
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: it turns a tag string into an R.layout id. For example,
   * "layout/im_friend_item_0" gives R.layout.im_friend_item. Both a null tag and an unknown tag
   * give 0, so callers get 0 rather than an exception for anything outside this module.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null keeps the null check explicit instead of relying on a map lookup
    // with a null key.
    if (tag == null) {
      return 0;
    }
    // The result is held as an Integer and tested for null before unboxing. Returning it directly
    // would throw NullPointerException for any tag that is not in the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding-variable id into its name through InnerBrLookup. Ids 0 to 63 are mapped,
   * so 37 gives "sessionId". Any other id gives null, because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call, holding a fresh instance of the base adapters
   * mapper, so layouts this class does not know can be looked up there. The list's initial
   * capacity of 1 matches the single entry added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-name table in a nested class. Java initializes a class on first use, so the
   * table is filled the first time convertBrIdToString reads it, and not when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 64 matches the 64 entries, ids 0 to 63. Ids are contiguous, so each name's
     * id is its position in the sorted list below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(64);

    static {
      // Id 0 is "_all". Every other entry is a variable name in alphabetical order, which is why
      // the ids are consecutive with no gaps.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "addState");
      sKeys.put(3, "address");
      sKeys.put(4, "avatarType");
      sKeys.put(5, "avatarUrl");
      sKeys.put(6, "avatarUrls");
      sKeys.put(7, "backListener");
      sKeys.put(8, "bbsLogo");
      sKeys.put(9, "bgColor");
      sKeys.put(10, "birthday");
      sKeys.put(11, "canShowDuring");
      sKeys.put(12, "contactNick");
      sKeys.put(13, "data");
      sKeys.put(14, "dataNew");
      sKeys.put(15, "defaultAvatar");
      sKeys.put(16, "distance");
      sKeys.put(17, "expiredTime");
      sKeys.put(18, "facebookTag");
      sKeys.put(19, "from");
      sKeys.put(20, "fromDiscoveryPage");
      sKeys.put(21, "fromTag");
      sKeys.put(22, "func");
      sKeys.put(23, "gameLabel");
      sKeys.put(24, "isNew");
      sKeys.put(25, "lastMessage");
      sKeys.put(26, "msgStyle");
      sKeys.put(27, "name");
      sKeys.put(28, "needShoWUpdate");
      sKeys.put(29, "needShowDefault");
      sKeys.put(30, "needShowFamily");
      sKeys.put(31, "nick");
      sKeys.put(32, "offlineTime");
      sKeys.put(33, "presentWeight");
      sKeys.put(34, "presentationTime");
      sKeys.put(35, "removable");
      sKeys.put(36, "removeSelected");
      sKeys.put(37, "sessionId");
      sKeys.put(38, "sessionType");
      sKeys.put(39, "sex");
      sKeys.put(40, "showDiv");
      sKeys.put(41, "showDivider");
      sKeys.put(42, "showIgnore");
      sKeys.put(43, "showIv");
      sKeys.put(44, "smallIcon");
      sKeys.put(45, "state");
      sKeys.put(46, "subTitle");
      sKeys.put(47, "timeStamp");
      sKeys.put(48, "timeStr");
      sKeys.put(49, "tips");
      sKeys.put(50, "tips1Text");
      sKeys.put(51, "tips2Text");
      sKeys.put(52, "title");
      sKeys.put(53, "titleBold");
      sKeys.put(54, "txt");
      sKeys.put(55, "uid");
      sKeys.put(56, "unReadCounts");
      sKeys.put(57, "unReadType");
      sKeys.put(58, "unreadText");
      sKeys.put(59, "userOnlineDBBean");
      sKeys.put(60, "vid");
      sKeys.put(61, "viewState");
      sKeys.put(62, "viewType");
      // "vm" is the last name, at 63, which is also the highest id that convertBrIdToString can
      // resolve.
      sKeys.put(63, "vm");
    }
  }

  /**
   * Maps each expected tag string back to its layout resource, and is initialized lazily on its
   * first use in getLayoutId. These strings must match the literals compared in getDataBinder
   * exactly; if one side changes alone, getDataBinder and getLayoutId would disagree about a
   * layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Has the same 25 layouts as INTERNAL_LAYOUT_ID_LOOKUP. Together the two tables allow a round
     * trip: tag to R.layout id here, and R.layout id to local constant there.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key is "layout/", then the layout's resource name, then "_0", the same form that
      // getDataBinder expects on a root view.
      sKeys.put("layout/im_add_friends_entrance_0", R.layout.im_add_friends_entrance);
      sKeys.put("layout/im_add_friends_header_0", R.layout.im_add_friends_header);
      sKeys.put("layout/im_bind_fb_header_0", R.layout.im_bind_fb_header);
      sKeys.put("layout/im_channel_entrace_session_item_0", R.layout.im_channel_entrace_session_item);
      sKeys.put("layout/im_channel_entrace_session_item_new_0", R.layout.im_channel_entrace_session_item_new);
      sKeys.put("layout/im_connect_contact_quiz_enter_0", R.layout.im_connect_contact_quiz_enter);
      sKeys.put("layout/im_contact_footer_0", R.layout.im_contact_footer);
      sKeys.put("layout/im_contact_time_division_0", R.layout.im_contact_time_division);
      sKeys.put("layout/im_contact_title_item_0", R.layout.im_contact_title_item);
      sKeys.put("layout/im_contact_user_item_0", R.layout.im_contact_user_item);
      sKeys.put("layout/im_create_channel_entrance_0", R.layout.im_create_channel_entrance);
      sKeys.put("layout/im_fb_tips_component_0", R.layout.im_fb_tips_component);
      sKeys.put("layout/im_friend_item_0", R.layout.im_friend_item);
      sKeys.put("layout/im_friend_list_component_0", R.layout.im_friend_list_component);
      sKeys.put("layout/im_friend_list_page_0", R.layout.im_friend_list_page);
      sKeys.put("layout/im_item_suggest_friend_0", R.layout.im_item_suggest_friend);
      sKeys.put("layout/im_search_friend_page_0", R.layout.im_search_friend_page);
      sKeys.put("layout/im_search_friend_title_item_0", R.layout.im_search_friend_title_item);
      sKeys.put("layout/im_session_ad_item_0", R.layout.im_session_ad_item);
      sKeys.put("layout/im_session_item_0", R.layout.im_session_item);
      sKeys.put("layout/im_session_item_stranger_0", R.layout.im_session_item_stranger);
      sKeys.put("layout/im_session_list_0", R.layout.im_session_list);
      sKeys.put("layout/im_session_new_strange_0", R.layout.im_session_new_strange);
      sKeys.put("layout/im_session_wemeet_item_0", R.layout.im_session_wemeet_item);
      sKeys.put("layout/im_sf_tips_component_0", R.layout.im_sf_tips_component);
    }
  }
}
