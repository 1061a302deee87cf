/*
 * Copies one phrase to the system clipboard when its copy icon is tapped. PhraseAdapter creates it
 * while binding a row in copy mode, and it uses the adapter's context for the clipboard service,
 * the language string and the toast.
 */
package com.learn.language.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.language.learnromanian.R;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppUtils;

class CopyClickListener implements View.OnClickListener {
    final PhraseAdapter adapter;
    final LanguageStrings phrase;
    CopyClickListener(PhraseAdapter phraseAdapter, LanguageStrings phraseText) {
        this.adapter=phraseAdapter;
        this.phrase=phraseText;
    }
    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text uses the language in R.string.lang with the same flag as the row title,
        // so the clipboard gets the title text. The clip label is "phrase".
        ClipData clip = ClipData.newPlainText("phrase", AppUtils.getLanguageText(adapter.context.getString(R.string.lang), phrase, true));
        clipboard.setPrimaryClip(clip);
        Toast.makeText(adapter.context, "Copy to clipboard...", Toast.LENGTH_SHORT).show();
    }
}
