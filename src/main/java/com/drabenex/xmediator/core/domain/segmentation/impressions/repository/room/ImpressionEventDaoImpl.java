/*
 * Implements the impression DAO over a Room database: writes and aggregate reads on the
 * impressions table, each run as a suspending call. The four write methods each wrap a prebuilt
 * statement or insert adapter in a small callable and hand it to CoroutinesRoom.execute inside a
 * transaction. Every read builds a RoomSQLiteQuery, binds its arguments, and hands it, with a
 * cancellation signal, to a callable that runs it and turns the single result column into a
 * number. The five filtered aggregates share one WHERE clause whose filters are each skipped when
 * their argument is null or their flag is 0.
 */
package com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Instances keep no per-call state; each call builds its own query, so overlapping calls do not
 * share bound arguments.
 */
public final class ImpressionEventDaoImpl implements ImpressionDao {
   /**
    * Shared by every callable this DAO creates, which reach it through this field to run their
    * statements.
    */
   public final SessionStatsDatabase_Impl database;
   /**
    * Built once in the constructor and reused by every insert, so the compiled insert is not
    * rebuilt per call.
    */
   public final ImpressionInsertAdapter insertAdapter;
   public final UpdateDurationStatement deleteAdapter;
   public final DeleteBeforeDateStatement deleteOldAdapter;
   public final DeleteOldestStatement deleteOldestAdapter;

   /**
    * The four write statements are created eagerly here, so they all exist before any write method
    * can run.
    */
   public ImpressionEventDaoImpl(@NonNull SessionStatsDatabase_Impl database) {
      this.database = database;
      this.insertAdapter = new ImpressionInsertAdapter(database);
      this.deleteAdapter = new UpdateDurationStatement(database);
      this.deleteOldAdapter = new DeleteBeforeDateStatement(database);
      this.deleteOldestAdapter = new DeleteOldestStatement(database);
   }

   @Override
   public final Object insertImpression(ImpressionEntity entity, Continuation<? super Unit> continuation) {
      // The true flag runs the insert inside a transaction; the callable gets this DAO so it can
      // use insertAdapter.
      return CoroutinesRoom.execute(this.database, true, new InsertImpressionCallable(this, entity), continuation);
   }

   @Override
   public final Object updateDuration(String id, long duration, Continuation<? super Unit> continuation) {
      // The callable receives both the id and the new duration; the write runs in a transaction
      // like the other writes.
      return CoroutinesRoom.execute(this.database, true, new UpdateDurationCallable(this, duration, id), continuation);
   }

   @Override
   public final Object deleteBeforeDate(long date, Continuation<? super Unit> continuation) {
      // Rows are picked by comparing their date column with this value; the statement itself lives
      // in deleteOldAdapter.
      return CoroutinesRoom.execute(this.database, true, new DeleteBeforeDateCallable(this, date), continuation);
   }

   @Override
   public final Object deleteOldest(String adType, int limit, Continuation<? super Unit> continuation) {
      // The ad type and row limit are passed to the callable, which uses deleteOldestAdapter
      // inside a transaction.
      return CoroutinesRoom.execute(this.database, true, new DeleteOldestCallable(this, adType, limit), continuation);
   }

   @Override
   public final Object countImpressions(String sessionId, Long fromDate, Long toDate, List<String> adTypes, int filterByAdType, List<String> adSpaces, int filterByAdSpace, Continuation<? super Integer> continuation) {
      // The SQL is built at call time rather than fixed because the two IN lists need one
      // placeholder per element.
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("\n");
      builder.append("        SELECT COUNT(*) FROM impressions");
      builder.append("\n");
      builder.append("        WHERE (");
      builder.append("?");
      builder.append(" IS NULL OR session_id = ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date >= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date <= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      // When the bound flag is 0 the CASE yields 1 and the ad type list is ignored; any other
      // value keeps only rows whose ad_type is in the list. With a nonzero flag and an empty list
      // the IN has no placeholders, so no row matches.
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_type IN (");
      int adTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(builder, adTypesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_space IN (");
      int adSpacesSize = adSpaces.size();
      StringUtil.appendPlaceholders(builder, adSpacesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("    ");
      // The argument count is six for the three nullable pairs, one per flag and one per list
      // element. Example: adTypes of size 2 and adSpaces of size 1 give 1 + (2 + 8) = 11
      // arguments.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), adSpacesSize + (adTypesSize + 8));
      // Each optional filter is bound twice: for the IS NULL check and for the comparison
      if (sessionId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sessionId);
      }

      if (sessionId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, sessionId);
      }

      // A null fromDate makes "? IS NULL" true so the lower bound is dropped; otherwise rows need
      // date >= fromDate, an inclusive bound.
      if (fromDate == null) {
         query.bindNull(3);
      } else {
         query.bindLong(3, fromDate);
      }

      if (fromDate == null) {
         query.bindNull(4);
      } else {
         query.bindLong(4, fromDate);
      }

      // Likewise a null toDate drops the upper bound; a value keeps rows with date <= toDate, so
      // fromDate 100 and toDate 200 keep dates 100 through 200.
      if (toDate == null) {
         query.bindNull(5);
      } else {
         query.bindLong(5, toDate);
      }

      if (toDate == null) {
         query.bindNull(6);
      } else {
         query.bindLong(6, toDate);
      }

      query.bindLong(7, (long)filterByAdType);
      // List arguments start right after the ad type flag, which takes position 7.
      int index = 8;

      Iterator iterator;
      for(iterator = adTypes.iterator(); iterator.hasNext(); ++index) {
         String adType = (String)iterator.next();
         query.bindString(index, adType);
      }

      // The ad space flag follows the last ad type. With two ad types it lands at 10 and the
      // single ad space at 11, matching the count given to acquire.
      query.bindLong(adTypesSize + 8, (long)filterByAdSpace);
      index = adTypesSize + 9;
      iterator = adSpaces.iterator();

      while(iterator.hasNext()) {
         String adSpace = (String)iterator.next();
         query.bindString(index, adSpace);
         ++index;
      }

      // The signal lets the query be cancelled when the calling coroutine is cancelled.
      CancellationSignal signal = DBUtil.createCancellationSignal();
      // The false flag runs the read outside a transaction; SingleIntQuery turns the single
      // COUNT(*) column into an Integer.
      return CoroutinesRoom.execute(this.database, false, signal, new SingleIntQuery(this, query), continuation);
   }

   /**
    * Uses the same WHERE clause and argument layout as countImpressions, so a change to one filter
    * must be made in all five filtered methods.
    */
   @Override
   public final Object sumDuration(String sessionId, Long fromDate, Long toDate, List<String> adTypes, int filterByAdType, List<String> adSpaces, int filterByAdSpace, Continuation<? super Long> continuation) {
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("\n");
      // SUM over no matching rows gives NULL, so COALESCE makes an empty match come back as 0.
      builder.append("        SELECT COALESCE(SUM(duration), 0) FROM impressions");
      builder.append("\n");
      builder.append("        WHERE (");
      builder.append("?");
      builder.append(" IS NULL OR session_id = ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date >= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date <= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      // A flag of 0 disables the ad type filter whatever the list holds, so a caller may pass an
      // empty list with flag 0 to count every ad type.
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_type IN (");
      int adTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(builder, adTypesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_space IN (");
      int adSpacesSize = adSpaces.size();
      StringUtil.appendPlaceholders(builder, adSpacesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("    ");
      // Argument positions must match the order of "?" in the built SQL: session pair, from pair,
      // to pair, ad type flag, ad types, ad space flag, ad spaces.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), adSpacesSize + (adTypesSize + 8));
      // Each optional filter is bound twice: for the IS NULL check and for the comparison
      if (sessionId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sessionId);
      }

      if (sessionId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, sessionId);
      }

      if (fromDate == null) {
         query.bindNull(3);
      } else {
         query.bindLong(3, fromDate);
      }

      if (fromDate == null) {
         query.bindNull(4);
      } else {
         query.bindLong(4, fromDate);
      }

      if (toDate == null) {
         query.bindNull(5);
      } else {
         query.bindLong(5, toDate);
      }

      if (toDate == null) {
         query.bindNull(6);
      } else {
         query.bindLong(6, toDate);
      }

      // Any nonzero flag turns the ad type filter on; only 0 turns it off.
      query.bindLong(7, (long)filterByAdType);
      int index = 8;

      Iterator iterator;
      for(iterator = adTypes.iterator(); iterator.hasNext(); ++index) {
         String adType = (String)iterator.next();
         query.bindString(index, adType);
      }

      query.bindLong(adTypesSize + 8, (long)filterByAdSpace);
      index = adTypesSize + 9;
      iterator = adSpaces.iterator();

      while(iterator.hasNext()) {
         String adSpace = (String)iterator.next();
         query.bindString(index, adSpace);
         ++index;
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      // The summed duration is read by ImpressionLongQuery, matching the Long type of the
      // continuation.
      return CoroutinesRoom.execute(this.database, false, signal, new ImpressionLongQuery(this, query), continuation);
   }

   /**
    * Same filters as countImpressions, but it sums the ecpm column and yields a Double.
    */
   @Override
   public final Object sumEcpm(String sessionId, Long fromDate, Long toDate, List<String> adTypes, int filterByAdType, List<String> adSpaces, int filterByAdSpace, Continuation<? super Double> continuation) {
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("\n");
      // The 0.0 default keeps an empty match a real number, so nothing matched gives 0.0, not
      // null.
      builder.append("        SELECT COALESCE(SUM(ecpm), 0.0) FROM impressions");
      builder.append("\n");
      builder.append("        WHERE (");
      builder.append("?");
      builder.append(" IS NULL OR session_id = ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date >= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date <= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_type IN (");
      int adTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(builder, adTypesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      // The ad space filter follows the same flag rule as the ad type filter above.
      builder.append(" = 0 THEN 1 ELSE ad_space IN (");
      int adSpacesSize = adSpaces.size();
      StringUtil.appendPlaceholders(builder, adSpacesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("    ");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), adSpacesSize + (adTypesSize + 8));
      // Each optional filter is bound twice: for the IS NULL check and for the comparison
      if (sessionId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sessionId);
      }

      if (sessionId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, sessionId);
      }

      if (fromDate == null) {
         query.bindNull(3);
      } else {
         query.bindLong(3, fromDate);
      }

      if (fromDate == null) {
         query.bindNull(4);
      } else {
         query.bindLong(4, fromDate);
      }

      if (toDate == null) {
         query.bindNull(5);
      } else {
         query.bindLong(5, toDate);
      }

      if (toDate == null) {
         query.bindNull(6);
      } else {
         query.bindLong(6, toDate);
      }

      // Positions 1 to 6 are already bound at this point, so the flag must go at 7.
      query.bindLong(7, (long)filterByAdType);
      int index = 8;

      Iterator iterator;
      for(iterator = adTypes.iterator(); iterator.hasNext(); ++index) {
         String adType = (String)iterator.next();
         query.bindString(index, adType);
      }

      // The ad space flag's position depends on how many ad types were bound, so it is computed,
      // not fixed.
      query.bindLong(adTypesSize + 8, (long)filterByAdSpace);
      index = adTypesSize + 9;
      iterator = adSpaces.iterator();

      while(iterator.hasNext()) {
         String adSpace = (String)iterator.next();
         query.bindString(index, adSpace);
         ++index;
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, signal, new ImpressionDoubleQuery(this, query), continuation);
   }

   /**
    * Averages duration over the same filtered rows; AVG returns a real, hence the Double result.
    */
   @Override
   public final Object averageDuration(String sessionId, Long fromDate, Long toDate, List<String> adTypes, int filterByAdType, List<String> adSpaces, int filterByAdSpace, Continuation<? super Double> continuation) {
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("\n");
      // AVG over no rows gives NULL, which COALESCE turns into 0.0, so no matches and a true
      // average of 0 look the same to the caller.
      builder.append("        SELECT COALESCE(AVG(duration), 0.0) FROM impressions");
      builder.append("\n");
      builder.append("        WHERE (");
      builder.append("?");
      builder.append(" IS NULL OR session_id = ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date >= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date <= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_type IN (");
      int adTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(builder, adTypesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_space IN (");
      int adSpacesSize = adSpaces.size();
      StringUtil.appendPlaceholders(builder, adSpacesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("    ");
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), adSpacesSize + (adTypesSize + 8));
      // Each optional filter is bound twice: for the IS NULL check and for the comparison
      if (sessionId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sessionId);
      }

      if (sessionId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, sessionId);
      }

      if (fromDate == null) {
         query.bindNull(3);
      } else {
         query.bindLong(3, fromDate);
      }

      if (fromDate == null) {
         query.bindNull(4);
      } else {
         query.bindLong(4, fromDate);
      }

      if (toDate == null) {
         query.bindNull(5);
      } else {
         query.bindLong(5, toDate);
      }

      if (toDate == null) {
         query.bindNull(6);
      } else {
         query.bindLong(6, toDate);
      }

      query.bindLong(7, (long)filterByAdType);
      int index = 8;

      Iterator iterator;
      for(iterator = adTypes.iterator(); iterator.hasNext(); ++index) {
         String adType = (String)iterator.next();
         query.bindString(index, adType);
      }

      query.bindLong(adTypesSize + 8, (long)filterByAdSpace);
      index = adTypesSize + 9;
      iterator = adSpaces.iterator();

      while(iterator.hasNext()) {
         String adSpace = (String)iterator.next();
         query.bindString(index, adSpace);
         ++index;
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      // The average comes back through ImpressionAverageQuery as a Double.
      return CoroutinesRoom.execute(this.database, false, signal, new ImpressionAverageQuery(this, query), continuation);
   }

   /**
    * Same filters again, averaging ecpm; with no matching rows the result is 0.0.
    */
   @Override
   public final Object averageEcpm(String sessionId, Long fromDate, Long toDate, List<String> adTypes, int filterByAdType, List<String> adSpaces, int filterByAdSpace, Continuation<? super Double> continuation) {
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("\n");
      builder.append("        SELECT COALESCE(AVG(ecpm), 0.0) FROM impressions");
      builder.append("\n");
      builder.append("        WHERE (");
      builder.append("?");
      builder.append(" IS NULL OR session_id = ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date >= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (");
      builder.append("?");
      builder.append(" IS NULL OR date <= ");
      builder.append("?");
      builder.append(")");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_type IN (");
      int adTypesSize = adTypes.size();
      StringUtil.appendPlaceholders(builder, adTypesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("        AND (CASE WHEN ");
      builder.append("?");
      builder.append(" = 0 THEN 1 ELSE ad_space IN (");
      int adSpacesSize = adSpaces.size();
      StringUtil.appendPlaceholders(builder, adSpacesSize);
      builder.append(") END)");
      builder.append("\n");
      builder.append("    ");
      // The count passed here must equal the number of placeholders, so any new filter must change
      // this sum and every later bind position.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), adSpacesSize + (adTypesSize + 8));
      // Each optional filter is bound twice: for the IS NULL check and for the comparison
      if (sessionId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, sessionId);
      }

      if (sessionId == null) {
         query.bindNull(2);
      } else {
         query.bindString(2, sessionId);
      }

      if (fromDate == null) {
         query.bindNull(3);
      } else {
         query.bindLong(3, fromDate);
      }

      if (fromDate == null) {
         query.bindNull(4);
      } else {
         query.bindLong(4, fromDate);
      }

      if (toDate == null) {
         query.bindNull(5);
      } else {
         query.bindLong(5, toDate);
      }

      if (toDate == null) {
         query.bindNull(6);
      } else {
         query.bindLong(6, toDate);
      }

      query.bindLong(7, (long)filterByAdType);
      int index = 8;

      Iterator iterator;
      for(iterator = adTypes.iterator(); iterator.hasNext(); ++index) {
         String adType = (String)iterator.next();
         query.bindString(index, adType);
      }

      query.bindLong(adTypesSize + 8, (long)filterByAdSpace);
      index = adTypesSize + 9;
      iterator = adSpaces.iterator();

      while(iterator.hasNext()) {
         String adSpace = (String)iterator.next();
         query.bindString(index, adSpace);
         ++index;
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      // The Double result is read by ImpressionSumQuery.
      return CoroutinesRoom.execute(this.database, false, signal, new ImpressionSumQuery(this, query), continuation);
   }

   /**
    * Unlike the filtered aggregates, this count has a fixed query with one argument and matches
    * only rows whose ad_type equals the given value exactly.
    */
   @Override
   public final Object countByAdType(String adType, Continuation<? super Integer> continuation) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM impressions WHERE ad_type = ?", 1);
      query.bindString(1, adType);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      // Runs outside a transaction and can be cancelled; ImpressionCountQuery reads the count.
      return CoroutinesRoom.execute(this.database, false, signal, new ImpressionCountQuery(this, query), continuation);
   }
}
