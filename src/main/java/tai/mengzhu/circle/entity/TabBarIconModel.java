/*
 * Holds one mutable drawable id and offers getData, which returns a new list of four tab images,
 * tab_1 to tab_4, in that order.
 */
package tai.mengzhu.circle.entity;

import com.mnvc.sdfgh.R;

import java.util.ArrayList;
import java.util.List;

public class TabBarIconModel {

    /**
     * The field is public and mutable, so it can be set directly or through setImg. The
     * no-argument constructor leaves it at 0.
     */
    public int img;

    public TabBarIconModel() {
    }

    public static List<TabBarIconModel> getData() {
        List<TabBarIconModel> list = new ArrayList<>();
        list.add(new TabBarIconModel(R.mipmap.tab_1));
        list.add(new TabBarIconModel(R.mipmap.tab_2));
        list.add(new TabBarIconModel(R.mipmap.tab_3));
        list.add(new TabBarIconModel(R.mipmap.tab_4));
        return list;
    }

    public TabBarIconModel(int img) {
        this.img = img;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
