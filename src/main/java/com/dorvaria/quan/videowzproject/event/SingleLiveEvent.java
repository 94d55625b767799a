/*
 * LiveData that hands each setValue to observers at most once: setValue raises a shared pending
 * flag, and each observer wrapper consumes it before forwarding.
 */
package com.dorvaria.quan.videowzproject.event;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";

    private final AtomicBoolean pending = new AtomicBoolean(false);



    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }



        // Only deliver a value once per setValue call
        super.observe(owner, new Observer<T>() {

            @Override

            public void onChanged(@Nullable T t) {

                // The first wrapper to run takes the value; other observers, or a replay when the
                // owner becomes active again, find the flag already cleared.
                if (pending.compareAndSet(true, false)) {

                    observer.onChanged(t);

                }

            }

        });

    }



    @Override
    @MainThread

    public void setValue(T t) {

        // Set before super.setValue because that dispatches to active observers at once; set
        // afterwards, they would find the flag false and drop the value.
        pending.set(true);

        super.setValue(t);

    }

}
