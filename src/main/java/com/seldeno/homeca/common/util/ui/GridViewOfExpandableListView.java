/*
 * Shows a grid of file icons from a list of maps, where "FILE" holds the name passed to a drawable
 * provider and "SELECT" holds a Boolean selection flag. In SINGLE or MULTIPLE mode the adapter
 * draws a marker over each icon and toggles flags on click. The view's click wrapper asks the
 * adapter first and passes the click to the client listener only when the adapter did not consume
 * it. The marker drawables are static, so they are decoded once and shared by every adapter that
 * draws them. In embedded mode the grid measures at its full content height.
 */
package com.seldeno.homeca.common.util.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixtevan.sjkd.xk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridViewOfExpandableListView extends GridView {
  /**
   * Icons come from the provider by file name, with a default drawable when it returns null.
   */
  public static class GridAdapter extends BaseAdapter {
    public interface DrawableProvider {
      public Drawable getDrawable(String fileName);
    }

    public interface SelectedChangedListener {
      public void onSelectedAll(boolean selected);
    }

    private class ViewHolder {

      ImageView icon;
    }

    public Context context;

    public List<Map<String, Object>> fileMaps;

    public DrawableProvider iconProvider;

    public LayoutInflater inflater;

    public int iconViewId;

    public int layoutRes;

    public SelectMode selectMode = SelectMode.NO;

    public SelectedChangedListener selectionListener;

    /**
     * A null provider is replaced by one that always returns null, so getView always falls back to
     * the default drawable.
     */
    public GridAdapter(Context context, List<Map<String, Object>> fileMaps, int layoutRes, int iconViewId,
        DrawableProvider iconProvider) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      this.fileMaps = fileMaps;
      this.layoutRes = layoutRes;
      this.iconViewId = iconViewId;
      if (iconProvider == null) {
        this.iconProvider = new DrawableProvider() {

          @Override
          public Drawable getDrawable(String fileName) {
            return null;
          }
        };
      } else {
        this.iconProvider = iconProvider;
      }
    }

    @Override
    public int getCount() {
      return fileMaps.size();
    }

    /**
     * Each map must hold a String under "FILE"; a map without it adds null to the result.
     */
    public List<String> getFileList() {

      List<String> r = new ArrayList<String>();
      for (Map<String, Object> iterable_element : fileMaps) {
        r.add((String) iterable_element.get("FILE"));
      }

      return r;
    }

    public List<Map<String, Object>> getFileMapList() {
      return fileMaps;
    }

    /**
     * Returns the position rather than the map; getFileMapList gives the data.
     */
    @Override
    public Object getItem(int position) {
      return position;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      if (convertView == null) {
        convertView = inflater.inflate(layoutRes, parent, false);
        holder = new ViewHolder();
        holder.icon = (ImageView) convertView.findViewById(iconViewId);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      // Views are recycled through ViewHolder, so the drawable is set again for every bind.
      Map<String, Object> map = fileMaps.get(position);

      Drawable drawable = iconProvider.getDrawable((String) map.get("FILE"));
      if (null == drawable) {
        drawable = context.getResources().getDrawable(R.drawable.home_camera);
      }
      if (selectMode == SelectMode.NO) {
        holder.icon.setImageDrawable(drawable);
      } else {
        // overlay the selection marker on top of the icon
        Drawable[] layers = new Drawable[2];
        layers[0] = drawable;
        // Outside NO mode every map needs a non-null Boolean under "SELECT", or the cast and
        // unboxing throw.
        if (((Boolean) map.get("SELECT")).equals(false)) {
          // selectionIcons is filled by the grid view's constructor, so one must be constructed
          // before the adapter draws in a selection mode.
          layers[1] = selectionIcons[0];
        } else {
          layers[1] = selectionIcons[1];
        }

        if (layers[0] == null || layers[1] == null) {
          Log.e("GridAdapter", "LayerDrawable error");
        }

        // The marker is the top layer and keeps its top-left gravity, so it sits in the corner of
        // the icon.
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        holder.icon.setImageDrawable(layerDrawable);
      }

      return convertView;
    }

    /**
     * @return the mSelectMode
     */
    public SelectMode getmSelectMode() {
      return this.selectMode;
    }

    /**
     * Get the listener from users
     * 
     * @return the mSelectedChanged
     */
    public SelectedChangedListener getmSelectedChanged() {
      return this.selectionListener;
    }

    /**
     * Returns true when the click changed the selection, which keeps ItemClickWrapper from passing
     * it on to the client listener.
     */
    public boolean onItemClick(int position) {
      Map<String, Object> map = fileMaps.get(position);
      // Read before the mode check, so even in NO mode the map needs a Boolean "SELECT" value.
      boolean selected = (Boolean) map.get("SELECT");

      switch (selectMode) {
      case NO:
        return false;
      case MULTIPLE:
        break;
      case SINGLE:
        // Clears everything and then toggles the clicked item from its old value, so clicking the
        // selected item leaves nothing selected and at most one item stays selected; the listener
        // hears onSelectedAll(false) on each click.
        this.selectAll(false);
        break;
      default:
        return false;
      }

      map.put("SELECT", !selected);
      notifyDataSetChanged();
      return true;
    }

    /**
     * Changes only the flags; callers refresh the grid themselves.
     */
    public void selectAll(boolean select) {
      for (Map<String, Object> iterable_element : fileMaps) {
        iterable_element.put("SELECT", select);
      }
      if (null != selectionListener) {
        selectionListener.onSelectedAll(select);
      }

    }

    /**
     * @param selectMode the mSelectMode to set
     */
    public void setmSelectMode(SelectMode selectMode) {
      // Setting the current mode again is a no-op, so an existing selection is kept.
      if (this.selectMode == selectMode) {
        return;
      }
      this.selectMode = selectMode;

      // Entering SINGLE or MULTIPLE starts with nothing selected; switching to NO leaves the flags
      // as they are, but they are not drawn.
      if (this.selectMode != SelectMode.NO) {
        // select none
        this.selectAll(false);
      }

      notifyDataSetChanged();
    }

    /**
     * Set the listener from users
     * 
     * @param selectionListener the mSelectedChanged to set
     */
    public void setmSelectionChanged(SelectedChangedListener selectionListener) {
      this.selectionListener = selectionListener;
    }
  }

  private class ItemClickWrapper implements OnItemClickListener {
    private OnItemClickListener wrappedListener;

    public ItemClickWrapper(OnItemClickListener listener) {
      wrappedListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The cast requires the grid's adapter to be a GridAdapter or null.
      GridAdapter adapter = (GridAdapter) getAdapter();
      if (adapter == null) {
        // no adapter, hand over to the client as it is
        wrappedListener.onItemClick(parent, view, position, id);
      } else {
        if (!adapter.onItemClick(position)) {
          wrappedListener.onItemClick(parent, view, position, id);
        }
      }
    }
  }

  public static enum SelectMode {
    NO, SINGLE, MULTIPLE
  }

  /**
   * Index 0 is the unselected marker and index 1 the selected one, as getView reads them.
   */
  public static BitmapDrawable[] selectionIcons;

  public boolean embedded;

  public GridViewOfExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (selectionIcons == null) {
      // Application-context resources are used since the array is static and outlives any one
      // view.
      Resources resources = context.getApplicationContext().getResources();

      selectionIcons = new BitmapDrawable[2];
      selectionIcons[0] = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources,
          R.drawable.home_file_unselected));
      // Top-left gravity keeps the bitmap at its own size in the corner instead of stretching it
      // over the whole layer.
      selectionIcons[0].setGravity(Gravity.LEFT | Gravity.TOP);
      selectionIcons[1] = new BitmapDrawable(resources,
          BitmapFactory.decodeResource(resources, R.drawable.home_file_selected));
      selectionIcons[1].setGravity(Gravity.LEFT | Gravity.TOP);
    }
  }

  public boolean isEmbeded() {
    return embedded;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (embedded) {
      // MeasureSpec keeps its mode in the top two bits, so the size is shifted to fit in 30 bits;
      // AT_MOST with this bound lets the grid report the full height of all its rows.
      int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setEmbeded(boolean embeded) {
    this.embedded = embeded;
    invalidate();
    requestLayout();
  }

  @Override
  public void setOnItemClickListener(OnItemClickListener listener) {
    // Every listener is wrapped, so selection clicks reach the adapter before the client.
    super.setOnItemClickListener(new ItemClickWrapper(listener));
  }

}
