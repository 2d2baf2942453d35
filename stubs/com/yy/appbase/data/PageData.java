// Stand-in for the host app's one page of a paged list answer.
package com.yy.appbase.data;

import java.util.ArrayList;
import java.util.List;

public class PageData<T> {
    public List<T> data = new ArrayList<>();
    /** Size of the whole list on the server. */
    public int total;
    public boolean isHasNextPage;
}
