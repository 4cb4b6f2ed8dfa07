package in.wellario.HuHuba.reader;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the page image and page index views of a grid item.
 */
public class RecordHolder
{
    /**
     * Package-private fields, assigned and read directly, with no constructor.
     */
    ImageView page;
    TextView pageIndex;
}
