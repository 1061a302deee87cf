/*
 * ArrayAdapter that draws the phrase list, one LanguageStrings per row. It reads its own items
 * field rather than the list handed to super. getView inflates a detail_adapter row once and keeps
 * a PhraseViewHolder as the view's tag. Every bind then resets the highlight background and the
 * favourite and read icons, shows either the copy icon or the favourite and example icons, sets
 * the title, and highlights the search query in the translated text. The click listeners attached
 * on each bind hold the row's current phrase. FavoriteClickListener saves changes through
 * updateFavorite, which opens and closes a LanguageDao for each call. The setters only change
 * fields; the list shows the change once rows are redrawn.
 */
package com.learn.language.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.language.learnromanian.R;
import com.learn.language.data.LanguageDao;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class PhraseAdapter extends ArrayAdapter {
    /**
     * Package-private so CopyClickListener and others can reach the context through the adapter.
     */
    Context context;
    /**
     * -1 matches no row, because positions start at 0.
     */
    private int highlightPosition = -1;
    private boolean copyMode;
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * Null or empty turns highlighting off.
     */
    private String searchQuery = null;
    private AppPreferences prefs;


    public PhraseAdapter(Context context, ArrayList objects) {
        super(context, 0, objects);
        this.context = context;
        this.items = objects;
        inflater = LayoutInflater.from(context);
        prefs = new AppPreferences(this.context);
        System.out.println("lang "+prefs.getLanguage());
    }

    /**
     * Each call creates the database if needed, then opens it, updates one row and closes it.
     * Exceptions are printed and swallowed, so the caller is not told about a failed write.
     */
    final void updateFavorite(int val, int id) {
        try {
            LanguageDao dbHelper = new LanguageDao(context);
            dbHelper.createDatabase();
            dbHelper.open();
            boolean update = dbHelper.updateFavorite(val, id);
            System.out.println(update);
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The match is searched in txt, which is the text without the flag when parsePhonetic is set,
     * and the span is placed at the same offsets in text. So the offsets assume the two strings
     * line up.
     */
    private void highlightText(TextView tv, String text, LanguageStrings l, boolean parsePhonetic) {
        if(searchQuery != null && !searchQuery.isEmpty()){
            String txt = parsePhonetic ?  AppUtils.getLanguageText(prefs.getLanguage(), l, false) : text;
            // The match ignores case, e.g. query "MORN" in "Good morning" gives i = 5, end = 9,
            // and only that first match is styled.
            int i = txt.toLowerCase(Locale.US).indexOf(searchQuery.toLowerCase(Locale.US));
            int start = i;
            int end = i + searchQuery.length();

            if (i != -1) {
                Spannable spanText = new SpannableString(text);

                // A single empty state set matches every view state, so the highlight is red in
                // all states.
                final ColorStateList colorStateList = new ColorStateList(
                        new int[][]{new int[0]},
                        new int[]{
                                Color.RED
                        }
                );

                // A null family and size -1 keep the TextView's font and size; only bold style and
                // colour change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);

                spanText.setSpan(highlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(spanText);
            } else {
                tv.setText(text);
            }
        } else {
            tv.setText(text);
        }
    }

    /**
     * Takes effect when getView next draws that row.
     */
    public void setHighlightPosition(int position){
        this.highlightPosition=position;
    }

    public void setSearchQuery(String query){
        this.searchQuery=query;

    }

    public void setItems(ArrayList items){
        this.items = items;
    }

    public void setCopyMode(boolean val){
        copyMode = val;
    }
    /**
     * Read by callers to find out which mode the rows are drawn in.
     */
    public boolean getCopyMode(){
        return copyMode;
    }

    //returns the phrase at the given position
    public LanguageStrings getPhrase(int i) {
        return (LanguageStrings) items.get(i);
    }

    @Override
    public int getCount() {
        // The count comes from items, so after setItems the list handed to super is no longer
        // used.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhrase(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        //getView() is called for every row in the list
        //we must verify that the view object exist 
        final PhraseViewHolder holder;
        //if the view is null
        if (view == null) {
            //it will inflate our custom layout detail_adapter
            view = inflater.inflate(R.layout.detail_adapter, null);
            //we create a viewHolder for its view, to store its GUI elements
            holder = new PhraseViewHolder(this);
            // These lookups run only for a newly inflated row. Recycled rows reuse the stored
            // views.
            holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
            holder.englishText = (TextView) view.findViewById(R.id.tvEnglish);
            holder.favoriteIcon = (ImageView) view.findViewById(R.id.imgFav);
            holder.exampleIcon = (ImageView) view.findViewById(R.id.imgEx);
            holder.copyIcon = (ImageView) view.findViewById(R.id.imgCopy);
            holder.readIcon = (ImageView) view.findViewById(R.id.imgRead);

            //Set it as tag to the view, so we can get it later
            view.setTag(holder);
        } else {
            //otherwise we directly get the view's holder from its tag
            holder = (PhraseViewHolder) view.getTag();
        }

        //Get the phrase at this position of the list
        final LanguageStrings phrase = getPhrase(position);

        // Every other row is reset to transparent, because recycled views keep their old
        // background.
        if(position == highlightPosition){
            view.setBackgroundColor(AppUtils.getColorCompat(context,R.color.bg_solid));
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Only the value 1 shows the active heart.
        if (phrase.favorite == 1) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_active);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_off);
        }
        // INVISIBLE keeps the icon's space, so rows stay aligned whether or not they are read.
        if (phrase.isRead == 1) {
            holder.readIcon.setVisibility(View.VISIBLE);
        } else {
            holder.readIcon.setVisibility(View.INVISIBLE);
        }

        // This text follows the language saved in preferences and feeds both the example listener
        // and the highlighted second line.
        final String phraseTxt = AppUtils.getLanguageText(prefs.getLanguage(), phrase, true);

        // In copy mode the favorite and example icons are hidden and the copy icon is shown for
        // this phrase; otherwise a recycled row gets them back.
        if(copyMode){
            holder.favoriteIcon.setVisibility(View.GONE);
            holder.exampleIcon.setVisibility(View.GONE);
            holder.copyIcon.setVisibility(View.VISIBLE);
            // The copy listener is only replaced in copy mode. Outside it, the hidden icon keeps
            // its old listener.
            holder.copyIcon.setOnClickListener(new CopyClickListener(this,phrase));
        } else {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
            holder.exampleIcon.setVisibility(View.VISIBLE);
            holder.copyIcon.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so a recycled row acts on the phrase now shown, not
        // the one it showed before.
        holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this,phrase));
        holder.exampleIcon.setOnClickListener(new ExampleClickListener(this,phrase,phraseTxt));
        // The title uses the language in R.string.lang, not the saved preference.
        holder.titleText.setText(AppUtils.getLanguageText(context.getString(R.string.lang), phrase, true));
        // parsePhonetic is true here, so the query is matched against the text without the flag
        // and styled in phraseTxt.
        highlightText(holder.englishText,phraseTxt,phrase,true);
        //Finally return the view
        return view;
    }
}
