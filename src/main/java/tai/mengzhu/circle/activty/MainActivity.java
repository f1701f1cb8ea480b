/*
 * Builds the main screen's tab bar from its first three child views and switches between three
 * fragments kept for the activity's life. A fragment is added to the container the first time its
 * tab is picked and is only shown or hidden after that, so it keeps its state across switches.
 */
package tai.mengzhu.circle.activty;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mnvc.sdfgh.R;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.TabBarIconModel;
import tai.mengzhu.circle.fragment.HomeFragment;
import tai.mengzhu.circle.fragment.Tab2Fragment;
import tai.mengzhu.circle.fragment.Tab3Fragment;

/** The start: three tabs, each showing its fragment. */
public class MainActivity extends AdActivity {

    private static final String[] TITLES = {"首页", "拍照技巧", "图片编辑"};
    private final Fragment[] fragments = {new HomeFragment(), new Tab2Fragment(), new Tab3Fragment()};
    private LinearLayout tabBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        tabBar = findViewById(R.id.tab_bar);
        for (int i = 0; i < fragments.length; i++) {
            // The tab bar layout must hold at least as many TextView children, in tab order, as
            // there are fragments; the icon list is read by the same index.
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setText(TITLES[i]);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, TabBarIconModel.getData().get(i).img, 0, 0);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabBar.getChildAt(i).setSelected(i == index);
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.add(R.id.fl_container, fragments[i]);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change at once, so isAdded already reports true when the next tap
        // checks it.
        transaction.commitNow();
    }
}
