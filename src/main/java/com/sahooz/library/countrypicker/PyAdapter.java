/*
 * Sorts entries into one flat list of letter headers and entries, then serves that list to a
 * RecyclerView as two view types. build runs in the constructor and again on each update. It
 * refills items in place, and getLetterPosition searches that same list, so a letter picked
 * elsewhere maps straight to an adapter position for scrolling.
 */
package com.sahooz.library.countrypicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * List of entries grouped under letter headers by the first letter of their pinyin; entries that
 * do not start with A-Z go under specialLetter, last. Country entries are shown as item_country
 * rows, and a tap calls onCountrySelected.
 */
public class PyAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder treats 0 as a header and any other type as an item_country row.
     */
    private static final int TYPE_LETTER = 0;
    private static final int TYPE_ENTITY = 1;

    /**
     * Bucket for entries whose pinyin is null, empty or does not start with A-Z. The sort also
     * compares header letters against it, so a value inside A-Z would merge that real letter's
     * entries into the last group.
     */
    public final char specialLetter;
    /** Headers (String) and entries (PyEntity) in display order. */
    public final ArrayList<Object> items = new ArrayList<>();

    /**
     * The list is built at once, so getLetterPosition works before the adapter is attached.
     */
    public PyAdapter(List<? extends PyEntity> entities, char specialLetter) {
        this.specialLetter = specialLetter;
        build(entities);
    }

    public void update(List<? extends PyEntity> entities) {
        build(entities);
        // The whole list is reported changed because headers can appear or vanish anywhere after a
        // rebuild.
        notifyDataSetChanged();
    }

    /** Position of the header of letter, or -1 when no entry starts with it. */
    public int getLetterPosition(String letter) {
        // indexOf uses equals, and entries are PyEntity objects, so only a header String can
        // match. For example, "B" gives the position just before the first B entry.
        return items.indexOf(letter);
    }

    private String letterOf(PyEntity entity) {
        String pinyin = entity.getPinyin();
        // Only the first char counts, upper-cased: "zhongguo" gives "Z", and "123", "" or null
        // give specialLetter.
        char first = pinyin == null || pinyin.isEmpty() ? specialLetter
                : Character.toUpperCase(pinyin.charAt(0));
        return String.valueOf(first >= 'A' && first <= 'Z' ? first : specialLetter);
    }

    private void build(List<? extends PyEntity> entities) {
        ArrayList<PyEntity> sorted = new ArrayList<>(entities);
        // Entries in the special bucket sort after all others; within each group, entries sort by
        // upper-cased full pinyin. That keeps each letter's entries together, which the header
        // loop below needs.
        Collections.sort(sorted, (a, b) -> {
            String la = letterOf(a);
            String lb = letterOf(b);
            boolean sa = la.charAt(0) == specialLetter;
            boolean sb = lb.charAt(0) == specialLetter;
            if (sa != sb) {
                return sa ? 1 : -1;
            }
            // A null pinyin compares as empty, so it sorts before any non-empty pinyin in the same
            // group.
            String pa = a.getPinyin() == null ? "" : a.getPinyin().toUpperCase(Locale.ROOT);
            String pb = b.getPinyin() == null ? "" : b.getPinyin().toUpperCase(Locale.ROOT);
            return pa.compareTo(pb);
        });
        // items is final and public, so it is cleared and refilled rather than replaced.
        items.clear();
        String current = null;
        for (PyEntity entity : sorted) {
            String letter = letterOf(entity);
            // A header is added whenever the letter changes. Because letters are contiguous after
            // the sort, each letter gets exactly one header: pinyin Aa, Ab, Ba gives A, Aa, Ab, B,
            // Ba.
            if (!letter.equals(current)) {
                items.add(letter);
                current = letter;
            }
            items.add(entity);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? TYPE_LETTER : TYPE_ENTITY;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            TextView letterView = new TextView(parent.getContext());
            // 8 dp converted to pixels; the left padding is doubled to 16 dp so header letters sit
            // further in.
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            letterView.setPadding(padding * 2, padding, padding, padding);
            letterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A header needs no extra fields, so an anonymous holder just wraps the TextView,
            // which onBindViewHolder casts back.
            return new RecyclerView.ViewHolder(letterView) {
            };
        }
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof String) {
            ((TextView) holder.itemView).setText((String) item);
            return;
        }
        // Only a Country fills the row; any other PyEntity keeps the item_country row as it was
        // inflated.
        if (item instanceof Country && holder instanceof VH) {
            Country country = (Country) item;
            VH vh = (VH) holder;
            vh.flagView.setImageResource(country.flag);
            vh.nameView.setText(country.name);
            vh.codeView.setText("+" + country.code);
            // The listener is set on every bind, so a recycled row always reports the country it
            // now shows.
            vh.itemView.setOnClickListener(v -> onCountrySelected(country, v));
        }
    }

    /** Called when a country row is tapped; subclasses act on the choice. */
    public void onCountrySelected(Country country, View view) {
    }
}
