package com.learn.language.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.util.AppUtils;

import java.util.List;

/**
 * List rows of plain words, so items must hold Strings.
 */
public class WordAdapter extends ArrayAdapter {
    WordClickListener clickListener;
    private Context context;
    private List items;
    private int selectedPosition = -1;

    public WordAdapter(Context context, List objects) {
        super(context, 0, objects);
        this.context = context;
        this.items = objects;
    }

    /**
     * An index out of range or a non-String item returns "Sample" instead of throwing.
     */
    public String getWord(int i) {
        String phrase = "Sample";
        try {
            phrase = (String) items.get(i);
        } catch (Exception e) {

        }
        return phrase;
    }

    public void setClickListener(WordClickListener listener) {
        this.clickListener = listener;
    }

    public void setItems(List items) {
        this.items = items;

    }

    @Override
    public int getCount() {
        // Counts this list, not the one passed to ArrayAdapter, so setItems changes the row count
        // once the list is redrawn.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getWord(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable across setItems.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        //getView() is called for every row in the list
        //we must verify that the view object exist 
        WordViewHolder holder;
        //if the view is null
        if (view == null) {
            //it will inflate our custom layout row_item_word
            view = LayoutInflater.from(context).inflate(R.layout.row_item_word, null);
            //we create a viewHolder for its view, to store its GUI elements
            holder = new WordViewHolder(this,view);
            //Set it as tag to the view, so we can get it later
            view.setTag(holder);
        } else {
            //otherwise we directly get the view's holder from its tag
            holder = (WordViewHolder) view.getTag();
        }
        System.out.println("getView "+view+" holder "+holder);
        // selector background for the word

        final Drawable background = ContextCompat.getDrawable(context, R.drawable.selector_items);

        // setBackground exists only from API 16. Older versions need setBackgroundDrawable.
        if(AppUtils.isApi16OrAbove()) {
            holder.wordText.setBackground(background);
        } else {
            holder.wordText.setBackgroundDrawable(background);
        }

        //Bind the word at this position of the list
        try {
            // If binding fails, the error is printed and the view is returned as is, so a recycled
            // row keeps its previous word.
            final String phrase = (String) this.items.get(position);
            System.out.println("text "+phrase);
            holder.wordText.setText(phrase);
            holder.wordText.setVisibility(View.VISIBLE);
            final TextView wordText=holder.wordText;
            // The listener is rebuilt with the current position and TextView on every bind.
            holder.wordText.setOnClickListener(new WordTapListener(this,position,wordText));
        } catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }
}
