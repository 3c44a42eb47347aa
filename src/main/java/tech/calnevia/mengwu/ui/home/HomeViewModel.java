package tech.calnevia.mengwu.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * View model of the home tab; it holds no state (the tabs come from the "cata" table).
 */
public class HomeViewModel extends ViewModel {
}
