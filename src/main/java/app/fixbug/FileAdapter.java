/*
 * RecyclerView adapter that shows each file's name, modification time, and either its size or, for
 * a directory, its child count. The adapter itself handles clicks and long clicks for every row
 * and finds the row's file through the view tag set at bind time. The listener is cast to
 * FolderFragment throughout. The adapter reads the fragment's selected set and action-mode state
 * to show checkboxes, and writes to them to toggle selection or start selection mode.
 */
package app.fixbug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.ViewUtils;

@NBSInstrumented
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The list is set from outside and may be null before the first load; getItemCount treats null
     * as zero rows.
     */
    public List<File> files;

    // always the hosting FolderFragment
    public SelectionCallback listener;

    /**
     * The listener must be a FolderFragment, because binding and click handling cast it to that
     * type.
     */
    public FileAdapter(final SelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FileViewHolder viewHolder;

        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // The row layout must contain views with the android icon, title, text1, text2 and
        // checkbox ids, which are looked up once here and cached in the holder.
        final View convertView = inflater.inflate(
                LayoutIds.god_fix_bug_folder_item, parent, false);
        viewHolder = new FileViewHolder(convertView);
        viewHolder.iconView = convertView.findViewById(android.R.id.icon);
        viewHolder.nameText = convertView.findViewById(android.R.id.title);
        viewHolder.dateText = convertView.findViewById(android.R.id.text1);
        viewHolder.sizeText = convertView.findViewById(android.R.id.text2);
        viewHolder.checkBox = convertView.findViewById(android.R.id.checkbox);

        // One adapter instance serves as the listener for all rows; the clicked file is recovered
        // from the tag set in onBindViewHolder.
        viewHolder.itemView.setOnClickListener(this);
        viewHolder.itemView.setOnLongClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        final File file = files.get(position);

        // The tag is refreshed on every bind, so a recycled row always reports the file it
        // currently shows.
        holder.itemView.setTag(file);
        holder.nameText.setText(file.getName());
        long fileTime = file.lastModified();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(fileTime);

        SimpleDateFormat dateFormat;
        // A file modified in the current year is shown without the year; any other year gets the
        // full yyyy-MM-dd form.
        if (cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
        }
        holder.dateText.setText(dateFormat.format(new Date(fileTime)));

        if (file.isDirectory()) {
            holder.iconView.setImageResource(DrawableIds.ic_folder_yellow_600_24dp);
            // listFiles returns null when the directory can't be read, and that case is shown as
            // zero items.
            File[] child = file.listFiles();
            holder.sizeText.setText(child == null ? "0个项目" : (child.length + "个项目"));
        } else {
            holder.iconView.setImageResource(DrawableIds.ic_insert_drive_file_yellow_600_24dp);
            final TextView sizeText = holder.sizeText;
            long length = file.length();
            final String fileSize;
            // Sizes use 1024-based steps with at most two decimals, and trailing zeros are
            // dropped. For example, 1023 gives 1023B, 1536 gives 1536/1024 = 1.5KB, and 2048 gives
            // 2KB. The division is done in float.
            if (length < 1024L) {
                fileSize = length + "B";
            } else if (length < 1024L * 1024L) {
                DecimalFormat df = new DecimalFormat("#.##");
                fileSize = df.format(length * 1.0f / 1024) + "KB";
            } else if (length < 1024L * 1024L * 1024L) {
                DecimalFormat df = new DecimalFormat("#.##");
                fileSize = df.format(length * 1.0f / 1024 / 1024) + "MB";
            } else {
                DecimalFormat df = new DecimalFormat("#.##");
                fileSize = df.format(length * 1.0f / 1024 / 1024 / 1024) + "GB";
            }
            sizeText.setText(fileSize);
        }

        // Checkboxes are visible only while the fragment is in selection mode, and a checkbox is
        // checked when its file is in the fragment's selected set.
        ViewUtils.setVisibility(holder.checkBox, ((FolderFragment) listener).isSelectionMode() ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(((FolderFragment) listener).selected.contains(file));
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole handler and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final File file = (File) v.getTag();
        if (file != null) {
            final FolderFragment fragment = (FolderFragment) listener;
            // In selection mode a click toggles the file's membership in the selection and redraws
            // every row. Otherwise the click is forwarded to the host's file listener, and nothing
            // happens when no listener is attached.
            if (fragment.isSelectionMode()) {
                if (fragment.selected.contains(file)) {
                    fragment.selected.remove(file);
                } else {
                    fragment.selected.add(file);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                if (fragment.clickListener != null) {
                    fragment.clickListener.onFileClick(v, file);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onLongClick(View v) {
        final File file = (File) v.getTag();
        if (file != null) {
            final FolderFragment fragment = (FolderFragment) listener;
            // A long press starts selection mode only when it is not already active, and the
            // selection is reset to just the pressed file. During selection mode a long press does
            // nothing.
            if (!fragment.isSelectionMode()) {
                fragment.actionMode = fragment.recyclerView.startActionMode(fragment);
                fragment.selected.clear();
                fragment.selected.add(file);
            }
        }
        // Returning true consumes the long press, so the regular click handler does not also fire
        // for it.
        return true;
    }

    /**
     * Empty marker type for the adapter's listener; the behaviour the adapter uses comes from
     * casting to FolderFragment.
     */
    public interface SelectionCallback {

    }

    /**
     * The view fields are filled in by onCreateViewHolder right after construction, not by this
     * constructor.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameText;
        public TextView dateText;
        public TextView sizeText;

        public CheckBox checkBox;

        public FileViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
