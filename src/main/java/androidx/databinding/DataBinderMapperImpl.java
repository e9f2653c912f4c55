/*
 * Maps data-binding layouts to their binding classes for DataBindingUtil. getLayoutId turns the
 * tag on a layout's root view into a layout id through the static table, and getDataBinder
 * switches on that id to build the matching binding around one root view. An unknown tag gives 0
 * and an unknown id gives null, so a layout missing from either the table or the switch gets no
 * binding. The multi-view overload and convertBrIdToString return null for every input.
 */
package androidx.databinding;

import android.view.View;

import com.jalmerix.app.R;
import com.jalmerix.app.databinding.ActivityChatBindingImpl;
import com.jalmerix.app.databinding.ActivityForgotPasswordBindingImpl;
import com.jalmerix.app.databinding.ActivityGroupMemberBindingImpl;
import com.jalmerix.app.databinding.ActivityImageOpenBindingImpl;
import com.jalmerix.app.databinding.ActivityLoginBindingImpl;
import com.jalmerix.app.databinding.ActivityRegisterBindingImpl;
import com.jalmerix.app.databinding.ActivityResetPasswordBindingImpl;
import com.jalmerix.app.databinding.ActivityWebViewBindingImpl;
import com.jalmerix.app.databinding.FragmentChangepasswordBindingImpl;
import com.jalmerix.app.databinding.FragmentChatBindingImpl;
import com.jalmerix.app.databinding.FragmentProfileBindingImpl;
import com.jalmerix.app.databinding.FragmentWebViewBindingImpl;
import com.jalmerix.app.databinding.RowChatGroupMemberLayoutBindingImpl;
import com.jalmerix.app.databinding.RowChatLayoutBindingImpl;
import com.jalmerix.app.databinding.RowGroupMemberLayoutBindingImpl;
import com.jalmerix.app.databinding.ScreenHeaderBindingImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * DataBindingUtil creates this class by name (the data-binding compiler normally generates it):
 * it maps each data-binding layout to its binding class, and each root tag to its layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The key is the tag set on a layout's root view, in the form "layout/<name>_0". The static
     * block fills the table once, and nothing writes to it after that.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        // Each of the sixteen keys pairs with an R.layout id that the switch in getDataBinder also
        // handles. A new layout needs an entry both here and in the switch.
        LAYOUT_IDS.put("layout/activity_chat_0", R.layout.activity_chat);
        LAYOUT_IDS.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
        LAYOUT_IDS.put("layout/activity_group_member_0", R.layout.activity_group_member);
        LAYOUT_IDS.put("layout/activity_image_open_0", R.layout.activity_image_open);
        LAYOUT_IDS.put("layout/activity_login_0", R.layout.activity_login);
        LAYOUT_IDS.put("layout/activity_register_0", R.layout.activity_register);
        LAYOUT_IDS.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
        LAYOUT_IDS.put("layout/activity_web_view_0", R.layout.activity_web_view);
        LAYOUT_IDS.put("layout/fragment_changepassword_0", R.layout.fragment_changepassword);
        LAYOUT_IDS.put("layout/fragment_chat_0", R.layout.fragment_chat);
        LAYOUT_IDS.put("layout/fragment_profile_0", R.layout.fragment_profile);
        LAYOUT_IDS.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
        LAYOUT_IDS.put("layout/row_chat_group_member_layout_0", R.layout.row_chat_group_member_layout);
        LAYOUT_IDS.put("layout/row_chat_layout_0", R.layout.row_chat_layout);
        LAYOUT_IDS.put("layout/row_group_member_layout_0", R.layout.row_group_member_layout);
        LAYOUT_IDS.put("layout/screen_header_0", R.layout.screen_header);
    }

    /**
     * Builds the binding for a single-root layout. For example, R.layout.activity_login gives new
     * ActivityLoginBindingImpl(component, view), and that constructor maps the view tree under
     * view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_chat:
                return new ActivityChatBindingImpl(component, view);
            case R.layout.activity_forgot_password:
                return new ActivityForgotPasswordBindingImpl(component, view);
            case R.layout.activity_group_member:
                return new ActivityGroupMemberBindingImpl(component, view);
            case R.layout.activity_image_open:
                return new ActivityImageOpenBindingImpl(component, view);
            case R.layout.activity_login:
                return new ActivityLoginBindingImpl(component, view);
            case R.layout.activity_register:
                return new ActivityRegisterBindingImpl(component, view);
            case R.layout.activity_reset_password:
                return new ActivityResetPasswordBindingImpl(component, view);
            case R.layout.activity_web_view:
                return new ActivityWebViewBindingImpl(component, view);
            case R.layout.fragment_changepassword:
                return new FragmentChangepasswordBindingImpl(component, view);
            case R.layout.fragment_chat:
                return new FragmentChatBindingImpl(component, view);
            case R.layout.fragment_profile:
                return new FragmentProfileBindingImpl(component, view);
            case R.layout.fragment_web_view:
                return new FragmentWebViewBindingImpl(component, view);
            case R.layout.row_chat_group_member_layout:
                return new RowChatGroupMemberLayoutBindingImpl(component, view);
            case R.layout.row_chat_layout:
                return new RowChatLayoutBindingImpl(component, view);
            case R.layout.row_group_member_layout:
                return new RowGroupMemberLayoutBindingImpl(component, view);
            case R.layout.screen_header:
                return new ScreenHeaderBindingImpl(component, view);
            // Any layout id not listed above gives null.
            default:
                return null;
        }
    }

    /**
     * Returns null for every id, so no binding is built from several root views. Only the
     * single-view overload constructs bindings.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // HashMap.get gives null for a missing or null tag, so the check maps that case to 0
        // rather than unboxing null. For example, "layout/screen_header_0" gives
        // R.layout.screen_header, and "layout/other_0" gives 0.
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Returns null for every id, so no variable id is turned into a name.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
