/*
 * Reads vocabulary words, example sentences and sub-category lessons from a SQLite database
 * prepared by DatabaseHelper, and writes favorite flags, read flags and progress counts back to
 * it. Callers construct the object, call createDatabase, then open, and only then run queries;
 * close releases the helper. Some text columns are stored encrypted, and readWordFromTable turns
 * them back into text through the TextCipher built in the constructor. Every query uses the
 * database field, which open assigns only when verifyPackage returns true, so until then it is
 * null.
 */
package com.learn.language.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.learn.language.model.LanguageStrings;
import com.learn.language.model.Lesson;
import com.learn.language.util.LongArrayString;
import com.learn.language.util.TextCipher;

import java.io.IOException;
import java.util.ArrayList;

public class LanguageDao {
	
	private DatabaseHelper helper;
	private SQLiteDatabase database;
	private final Context context;
	/**
	 * Stays null if building the cipher throws; decrypt calls in readWordFromTable then throw, and
	 * the row is returned only partly filled.
	 */
	private TextCipher textCipher;
	
	public LanguageDao(Context context){
		this.context=context;
		helper = new DatabaseHelper(context);
		try {
			// The cipher key text is produced by LongArrayString from this fixed array; any
			// exception is printed and leaves textCipher unset.
			long[] num=new long[]{
					-9097456487593171800L, 8705991675029356366L,
					-4401284720398639570L, 2232586488302765566L};
			LongArrayString mk=new LongArrayString(num);
			String keyStr=mk.toString();
			textCipher=new TextCipher(keyStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An IOException becomes an Error, so failing to create the database stops the app instead of
	 * returning; returning this allows chaining such as new
	 * LanguageDao(ctx).createDatabase().open().
	 */
	public LanguageDao createDatabase(){
		try {
			helper.createDatabase();
		} catch (IOException ioe) {
			Log.e("DataDAO", ioe.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	private LanguageStrings readExample(Cursor c){
		return readWordFromTable(c, "example");
	}
	
	/**
	 * Shared row mapper for the korean and example tables. The table name picks the first block of
	 * columns; both tables then share the common language, audio, favorite and is_read columns.
	 * The first exception, for example from a column the cursor lacks, is caught and ends mapping,
	 * so the returned object keeps only the fields set before it.
	 */
	private LanguageStrings readWordFromTable(Cursor c,String table){
		String KOR_COL_CATEID = "cateId";
		String KOR_COL_SUBID = "subId";

		String KOR_COL_ITALIAN1="italian1";
		String KOR_COL_NORWEGIAN1="norwegian1";
		String KOR_COL_POLISH1="polish1";
		String KOR_COL_ROMANIAN1="romanian1";
		String KOR_COL_TURKISH1="turkish1";
		String KOR_COL_HUNGARIAN1="hungarian1";
		String KOR_COL_FINNISH1="finnish1";
		String KOR_COL_VIETNAMESE1="vietnamese1";
		String KOR_COL_PORTUGUESE1="portuguese1";
		
		String KOR_COL_ID="wordId";
		String KOR_COL_FAV="favorite";
		String KOR_COL_AUDIO="audio";
		
		LanguageStrings koreanWord = new LanguageStrings();
		try {
			if("korean".equals(table)){
				koreanWord.cateId=c.getInt(c.getColumnIndex(KOR_COL_CATEID));
				koreanWord.subId=c.getInt(c.getColumnIndex(KOR_COL_SUBID));
				
				koreanWord.italian1=c.getString(c.getColumnIndex(KOR_COL_ITALIAN1));
				koreanWord.norwegian1=c.getString(c.getColumnIndex(KOR_COL_NORWEGIAN1));
				koreanWord.polish1=c.getString(c.getColumnIndex(KOR_COL_POLISH1));
				koreanWord.romanian1=c.getString(c.getColumnIndex(KOR_COL_ROMANIAN1));
				koreanWord.turkish1=c.getString(c.getColumnIndex(KOR_COL_TURKISH1));
				koreanWord.hungarian1=c.getString(c.getColumnIndex(KOR_COL_HUNGARIAN1));
				koreanWord.finnish1=c.getString(c.getColumnIndex(KOR_COL_FINNISH1));
				koreanWord.vietnamese1=c.getString(c.getColumnIndex(KOR_COL_VIETNAMESE1));
				koreanWord.portuguese1=c.getString(c.getColumnIndex(KOR_COL_PORTUGUESE1));
			}else{
				// For example rows subId holds the owning word's wordId, not a sub-category id.
				koreanWord.subId=c.getInt(c.getColumnIndex(KOR_COL_ID));
				koreanWord.favorite=c.getInt(c.getColumnIndex(KOR_COL_FAV));
				koreanWord.audio=c.getString(c.getColumnIndex(KOR_COL_AUDIO));
			}
			
			String KOR_COL_PK_ID = "id";
			String KOR_COL_KOREAN = "korean";
			String KOR_COL_ENGLISH = "english";
			String KOR_COL_PINYIN="pinyin";
			String KOR_COL_JAPAN="japan";
			String KOR_COL_FRENCH="french";
			String KOR_COL_GERMAN="german";
			String KOR_COL_ITALIAN="italian";
			String KOR_COL_NORWEGIAN="norwegian";
			String KOR_COL_POLISH="polish";
			String KOR_COL_ROMANIAN="romanian";
			String KOR_COL_TURKISH="turkish";
			String KOR_COL_HUNGARIAN="hungarian";
			String KOR_COL_FINNISH="finnish";
			String KOR_COL_VIETNAMESE="vietnamese";
			String KOR_COL_PORTUGUESE="portuguese";
			String KOR_COL_AUDIOPATH="audio";
			String KOR_COL_FAVORITE="favorite";
			String KOR_COL_ISREAD = "is_read";
			
			String KOR_COL_INDONESIAN="indonesian";
			String KOR_COL_PERSIAN="persian";
			String KOR_COL_RUSSIAN="russian";
			String KOR_COL_AFRIKAANS="afrikaans";
			String KOR_COL_CANTONESE="cantonese";
			String KOR_COL_CZECH="czech";
			String KOR_COL_FILIPINO="filipino";
			String KOR_COL_HEBREW="hebrew";
			String KOR_COL_HINDI="hindi";
			String KOR_COL_SPANISH="spanish";
			String KOR_COL_SWAHILI="swahili";
			String KOR_COL_CHINESE="chinese";

			koreanWord.id=c.getInt(c.getColumnIndex(KOR_COL_PK_ID));
			// Only korean, english, japan, french, german and romanian go through decrypt; every
			// other column is read as stored, so this list must match which columns the data holds
			// encrypted.
			koreanWord.korean=textCipher.decrypt(c.getString(c.getColumnIndex(KOR_COL_KOREAN)));

			koreanWord.pinyin = c.getString(c.getColumnIndex(KOR_COL_PINYIN));
			koreanWord.english = textCipher.decrypt(c.getString(c.getColumnIndex(KOR_COL_ENGLISH)));
			koreanWord.japan = textCipher.decrypt(c.getString(c.getColumnIndex(KOR_COL_JAPAN)));

			koreanWord.french = textCipher.decrypt(c.getString(c.getColumnIndex(KOR_COL_FRENCH)));
			koreanWord.german = textCipher.decrypt(c.getString(c.getColumnIndex(KOR_COL_GERMAN)));
			koreanWord.italian = c.getString(c.getColumnIndex(KOR_COL_ITALIAN));
			koreanWord.indonesian = c.getString(c.getColumnIndex(KOR_COL_INDONESIAN));

			koreanWord.norwegian = c.getString(c.getColumnIndex(KOR_COL_NORWEGIAN));
			koreanWord.persian = c.getString(c.getColumnIndex(KOR_COL_PERSIAN));
			koreanWord.polish = c.getString(c.getColumnIndex(KOR_COL_POLISH));
			koreanWord.romanian = textCipher.decrypt(c.getString(c.getColumnIndex(KOR_COL_ROMANIAN)));
			koreanWord.russian = c.getString(c.getColumnIndex(KOR_COL_RUSSIAN));
			
			koreanWord.turkish = c.getString(c.getColumnIndex(KOR_COL_TURKISH));
			koreanWord.swahili = c.getString(c.getColumnIndex(KOR_COL_SWAHILI));
			koreanWord.afrikaans = c.getString(c.getColumnIndex(KOR_COL_AFRIKAANS));
			koreanWord.cantonese = c.getString(c.getColumnIndex(KOR_COL_CANTONESE));
			koreanWord.czech = c.getString(c.getColumnIndex(KOR_COL_CZECH));
			
			koreanWord.filipino = c.getString(c.getColumnIndex(KOR_COL_FILIPINO));

			koreanWord.hungarian = c.getString(c.getColumnIndex(KOR_COL_HUNGARIAN));
			koreanWord.hebrew = c.getString(c.getColumnIndex(KOR_COL_HEBREW));
			koreanWord.finnish = c.getString(c.getColumnIndex(KOR_COL_FINNISH));
			koreanWord.vietnamese = c.getString(c.getColumnIndex(KOR_COL_VIETNAMESE));
			koreanWord.hindi = c.getString(c.getColumnIndex(KOR_COL_HINDI));
			
			koreanWord.spanish = c.getString(c.getColumnIndex(KOR_COL_SPANISH));
			koreanWord.portuguese = c.getString(c.getColumnIndex(KOR_COL_PORTUGUESE));
			koreanWord.chinese = c.getString(c.getColumnIndex(KOR_COL_CHINESE));

			// These columns are the same audio and favorite columns read in the else branch, so
			// for example rows they set the same values again.
			koreanWord.audio = c.getString(c.getColumnIndex(KOR_COL_AUDIOPATH));
			koreanWord.favorite= c.getInt(c.getColumnIndex(KOR_COL_FAVORITE));
			koreanWord.isRead = c.getInt(c.getColumnIndex(KOR_COL_ISREAD));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return koreanWord;
	}
	
	private LanguageStrings readKoreanWord(Cursor c){
		return readWordFromTable(c,"korean");
	}

	/**
	 * Compares the app's package name with a string that LongArrayString builds from a fixed
	 * array; any exception leaves the result false, and open then skips loading the database.
	 */
	private boolean verifyPackage(){
		boolean verify=false;
		try {
			long[] num=new long[]{
					-6166376719326151187L, -3975718435768011084L,
					-7237041628744328889L, 6807536215308268228L,
					1445105886061724931L};
			LongArrayString mk=new LongArrayString(num);
			String keyStr=mk.toString();
			if(context.getPackageName().equals(keyStr)){
				verify=true;
			}
		} catch (Exception e) {
		}
		return verify;
	}

	/**
	 * Returns every korean row with favorite=1, or an empty list when there are none; an
	 * SQLException is logged and rethrown.
	 */
	public ArrayList getFavoriteWords(){
		ArrayList words=new ArrayList();
		try {
			String selectQuery = "SELECT * FROM korean where favorite=1";
			Cursor c = database.rawQuery(selectQuery, null);
			Log.e("DataDAO", "c " +c);
			if (c.moveToFirst()) {
				do {
					LanguageStrings word=readKoreanWord(c);
					words.add(word);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException sqle) {
			Log.e("DataDAO", "getTestData >>" + sqle.toString());
			throw sqle;
		}
		return words;
	}
	
	/**
	 * A wordId of -1 selects every example row instead of filtering.
	 */
	public ArrayList getExamplesByWordId(int wordId){
		ArrayList words=new ArrayList();
		try {
			String selectQuery;
			if(wordId!=-1){
				selectQuery= "SELECT * FROM example where wordId="+wordId;
			}else{
				selectQuery = "SELECT * FROM example";
			}
			Cursor c = database.rawQuery(selectQuery, null);
			Log.e("DataDAO", "c " +c);
			if (c.moveToFirst()) {
				do {
					LanguageStrings word=readExample(c);
					words.add(word);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException sqle) {
			Log.e("DataDAO", "getTestData >>" + sqle.toString());
			throw sqle;
		}
		return words;
	}
	
	/**
	 * Unlike the other queries, an SQLException is swallowed here, so the caller gets whatever
	 * lessons were read before it, possibly an empty list.
	 */
	public ArrayList getSubCategories(int cateId){
		ArrayList lessons=new ArrayList();
		try {
			String sql= "SELECT * FROM subCate WHERE cateId = "+cateId;
			Cursor c = database.rawQuery(sql, null);
			if (c.moveToFirst()) {
				do {
					String SUBCATE_COL_CATEID="cateId";
					String SUBCATE_COL_SUBID="subId";
					String SUBCATE_COL_TITLE="title";
					String SUBCATE_COL_PERCENT="percent";
					String SUBCATE_COL_TOTAL="total";

					Lesson lesson=new Lesson();
					lesson.cateId=c.getInt(c.getColumnIndex(SUBCATE_COL_CATEID));
					lesson.subId=c.getInt(c.getColumnIndex(SUBCATE_COL_SUBID));
					lesson.title=c.getString(c.getColumnIndex(SUBCATE_COL_TITLE));
					lesson.percent=c.getInt(c.getColumnIndex(SUBCATE_COL_PERCENT));
					lesson.total=c.getInt(c.getColumnIndex(SUBCATE_COL_TOTAL));
					lessons.add(lesson);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException e) {
		}
		return lessons;

	}
	
	/**
	 * ids is placed inside the IN clause as given, so it must be a comma-separated list of ids
	 * such as "3,4,7".
	 */
	public ArrayList getWordsBySubIds(String ids){
		ArrayList words = new ArrayList();
		try {
			String sql="SELECT * FROM korean  where subId in ("+ids+")";
			System.out.println("sql "+sql);
			Cursor c = database.rawQuery(sql, null);
			Log.e("DataDAO", "c " + c);
			if (c.moveToFirst()) {
				do {
					LanguageStrings word=readKoreanWord(c);
					words.add(word);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException sqle) {
			Log.e("DataDAO", "getTestData >>" + sqle.toString());
			throw sqle;
		}
		return words;
	}

	/**
	 * A subId of -1 returns every word in the korean table.
	 */
	public ArrayList getWordsBySubId(int subId){
		ArrayList words=new ArrayList();
		try {
			String selectQuery;
			if(subId!=-1){
				selectQuery= "SELECT * FROM korean where subId="+subId;
			}else{
				selectQuery = "SELECT * FROM korean";
			}
			Cursor c = database.rawQuery(selectQuery, null);
			Log.e("DataDAO", "c " +c);
			if (c.moveToFirst()) {
				do {
					LanguageStrings word=readKoreanWord(c);
					words.add(word);
				} while (c.moveToNext());
			}
			c.close();
		} catch (SQLException sqle) {
			Log.e("DataDAO", "getTestData >>" + sqle.toString());
			throw sqle;
		}
		return words;
	}

	/**
	 * Returns the title of the first matching row, or "" when no row matches; with -1 it returns
	 * the first row of the whole table.
	 */
	public String getSubTitle(int subId){
		String title="";
		try {
			String selectQuery;
			if(subId!=-1){
				selectQuery= "SELECT * FROM subCate where subId="+subId;
			}else{
				selectQuery = "SELECT * FROM subCate";
			}
			Cursor c = database.rawQuery(selectQuery, null);
			Log.e("DataDAO", "c " +c);
			if (c.moveToFirst()) {
				String SUBCATE_COL_TITLE="title";
				title=c.getString(c.getColumnIndex(SUBCATE_COL_TITLE));
			}
			c.close();
		} catch (SQLException sqle) {
			Log.e("DataDAO", "getSubTitle >>" + sqle.toString());
			throw sqle;
		}
		return title;
	}
	
	/**
	 * Returns true whenever execSQL does not throw, even if no row has that id.
	 */
	public boolean updateFavorite(int fav,int wordId){
		String sql="UPDATE korean SET favorite="+fav+" WHERE id="+wordId;
		boolean result=false;
		try {
			database.execSQL(sql);
			result=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * tableName is inserted as the table identifier, so it must name a table with is_read and id
	 * columns, such as korean or example.
	 */
	public boolean updateReadStatus(int read,int id,String tableName){
		System.out.println("tableName "+tableName);
		System.out.println("id "+id);
		String sql="UPDATE "+tableName+" SET is_read="+read+" WHERE id = "+id;
		boolean result=false;
		try {
			database.execSQL(sql);
			result=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * percent acts as a running count: with a stored value of 5 and sumRead 3 the row becomes 8.
	 * For "example", id is looked up as a korean row id and replaced by that row's subId; if no
	 * row matches, the original id is used as the subId. Returns true even when no subCate row
	 * matched.
	 */
	public boolean updatePercent(String tableName, int sumRead, int id){
		boolean result=false;
		try {
			if("example".equals(tableName)){
				String sql="SELECT subId from korean WHERE id = "+id;
				Cursor c = database.rawQuery(sql, null);
				if (c.moveToFirst()) {
					String KOR_COL_SUBID="subId";
					id=c.getInt(c.getColumnIndex(KOR_COL_SUBID));
					System.out.println("updatePercent subId "+id);
				}
				c.close();
			}
			String sql="SELECT percent from subCate WHERE subId = "+id;
			System.out.println("sum read "+sumRead);
			Cursor c = database.rawQuery(sql, null);
			if (c.moveToFirst()) {
				Log.e("DataDAO", "c " + c);
				String SUBCATE_COL_PERCENT="percent";
				int count=c.getInt(c.getColumnIndex(SUBCATE_COL_PERCENT));
				System.out.println("count "+ count);
				String	sql2="UPDATE subCate SET percent="+(count+sumRead)+" WHERE subId="+id;
				database.execSQL(sql2);
			}
			c.close();
			result=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The helper is closed after copying so getReadableDatabase opens the copied file anew rather
	 * than reusing a connection the helper already holds. When verification fails, database is
	 * left unassigned and this is still returned.
	 */
	public LanguageDao open(){
		try {
			boolean verify=verifyPackage();
			if(verify){
				helper.copyDatabase();
				helper.close();
				database = helper.getReadableDatabase();
			}
		} catch (SQLException sqle) {
			Log.e("DataDAO", "open >>" + sqle.toString());
			throw sqle;
		}
		return this;
	}

	public void close(){
		helper.close();
	}

}
