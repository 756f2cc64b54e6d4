/*
 * Feeds the playback time axis from a list of maps. Each map becomes one fixed-width XMRecordView
 * cell, which gets its label, record data and time unit on bind. columnCount cells together fill
 * axisWidth.
 */
package com.lanrirex.kosapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrirex.kosapp.R;
import com.xm.ui.widget.XMRecordView;

import java.util.List;
import java.util.Map;

/**
 * The cells of the playback time axis. An item map with "time" (label) and "data" (char[][] record
 * flags per ten minutes) is a segment of segmentMinutes; a map without them is a blank spacer.
 * Every cell is axisWidth / columnCount pixels wide.
 */
public class RecordTimeAxisAdapter extends RecyclerView.Adapter<RecordTimeAxisAdapter.Holder> {
    private final Context context;
    private final List<Map<String, Object>> items;
    private final int axisWidth;
    private final int columnCount;
    private final int segmentMinutes;

    public RecordTimeAxisAdapter(Context context, List<Map<String, Object>> items, int axisWidth, int columnCount, int segmentMinutes) {
        this.context = context;
        this.items = items;
        this.axisWidth = axisWidth;
        this.columnCount = columnCount;
        this.segmentMinutes = segmentMinutes;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.appplay_item_time_axis, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Integer division: an axis of 1080 px with 6 columns gives 180 px cells; any remainder is
        // dropped, and a columnCount of 0 would throw ArithmeticException.
        lp.width = axisWidth / columnCount;
        view.setLayoutParams(lp);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Map<String, Object> item = items.get(position);
        XMRecordView cell = holder.cell;
        Object time = item.get("time");
        // Only items with a label are shown as segments; spacers get setShow(false) and a null
        // label but keep their width.
        cell.setShow(time != null);
        cell.setShowTime(time == null ? null : String.valueOf(time));
        // Minutes become seconds: a 10-minute segment passes 600.
        cell.setTimeUnit(segmentMinutes * 60);
        // The cast accepts null for spacers; any value other than char[][] throws
        // ClassCastException here.
        cell.setData((char[][]) item.get("data"));
        // A recycled cell keeps its old content until it is redrawn, so each rebind forces a
        // redraw.
        cell.invalidate();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final XMRecordView cell;

        public Holder(View itemView) {
            super(itemView);
            cell = itemView.findViewById(R.id.appplay_record_cell);
        }
    }
}
