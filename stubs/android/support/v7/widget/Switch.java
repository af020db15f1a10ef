/*
 * Stand-in for a switch widget that the app takes from outside code no registry serves: a
 * SwitchCompat whose setChecked(checked, notify) can leave its listener uncalled.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends SwitchCompat {
    private OnCheckedChangeListener listener;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** With notify false the listener is not called. */
    public void setChecked(boolean checked, boolean notify) {
        if (notify) {
            setChecked(checked);
            return;
        }
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
