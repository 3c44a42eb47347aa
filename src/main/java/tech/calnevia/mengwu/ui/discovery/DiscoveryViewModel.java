/*
 * Holds one text LiveData, set to a fixed string in the constructor and exposed read-only through
 * getText.
 */
package tech.calnevia.mengwu.ui.discovery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DiscoveryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DiscoveryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
