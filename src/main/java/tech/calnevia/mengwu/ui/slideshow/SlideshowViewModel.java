/*
 * Keeps the slideshow screen's text in LiveData, set once at construction, so observers get the
 * value on subscribing.
 */
package tech.calnevia.mengwu.ui.slideshow;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SlideshowViewModel extends ViewModel {
    // 定义私有变量 mText
    private MutableLiveData<String> mText = new MutableLiveData<String>();

    // 构造函数
    public SlideshowViewModel() {
        // 设置文本 text
        mText.setValue("This is slideshow fragment");
    }

    // 返回 mText, 允许外界在观察的时候拿到
    public LiveData<String> getText() {
        // Typed as plain LiveData, so callers can observe the text but cannot set it.
        return mText;
    }
}
