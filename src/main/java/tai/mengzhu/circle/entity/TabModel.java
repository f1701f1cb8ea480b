/*
 * Pairs a drawable id with a display title and offers getData, which returns a new list of eight
 * fixed entries, img01 to img08, each with its own title string.
 */
package tai.mengzhu.circle.entity;

import com.mnvc.sdfgh.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {

    public int img;
    public String  title;

    public TabModel(int img, String title) {
        this.img   = img;
        this.title = title;
    }

    /**
     * The order is fixed, so image img0N always sits at index N-1.
     */
    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.img01, "波士顿复古风"));
        list.add(new TabModel(R.mipmap.img02, "古巴复古风"));
        list.add(new TabModel(R.mipmap.img03, "暗调质感"));
        list.add(new TabModel(R.mipmap.img04, "花椿胶片"));
        list.add(new TabModel(R.mipmap.img05, "昭和胶片"));
        list.add(new TabModel(R.mipmap.img06, "KCP2胶片"));
        list.add(new TabModel(R.mipmap.img07, "5207胶片"));
        list.add(new TabModel(R.mipmap.img08, "小京都滤镜"));
        return list;
    }

}
