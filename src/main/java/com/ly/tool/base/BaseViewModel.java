package com.ly.tool.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Holds the LiveData that useRequest observes: loading toggles the progress dialog, and a non-null
 * error becomes a toast.
 */
public class BaseViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
