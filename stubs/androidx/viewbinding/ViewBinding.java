/*
 * Stand-in for androidx.viewbinding.ViewBinding (Google's Maven only, not served here):
 * the interface that generated bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
