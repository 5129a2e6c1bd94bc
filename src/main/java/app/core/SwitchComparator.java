/*
 * Chooses one of many orderings by a kind code fixed at construction. compare casts both arguments
 * to the types its kind expects and mostly delegates to static comparison methods on other
 * classes. Any kind not listed, including negatives, falls to the xp3 delegate. Arguments of the
 * wrong type for the kind throw ClassCastException.
 */
package app.core;

import java.util.Comparator;
import java.util.List;

import logging.AdLoadedLogMessage;

import yads.e23;
import yads.ef0;
import yads.ef1;
import yads.f23;
import yads.hf0;
import yads.hj0;
import yads.if0;
import yads.jt;
import yads.kj0;
import yads.nx0;
import yads.pp3;
import yads.qp3;
import yads.to;
import yads.uo;
import yads.vo;
import yads.xe0;
import yads.xp3;
import yads.zr;

public final class SwitchComparator
        implements Comparator {
    public final int kind;

    public SwitchComparator(int n) {
        this.kind = n;
    }

    @Override
    public final int compare(Object object, Object object1) {
        switch (this.kind) {
            default:
                return xp3.a((pp3)object, (pp3)object1);
            case 17:
                return vo.a((uo)object, (uo)object1);
            case 16:
                return to.a((nx0)object, (nx0)object1);
            case 15:
                return qp3.a((qp3)object, (qp3)object1);
            case 14:
                return kj0.a((hj0)object, (hj0)object1);
            case 13:
                return jt.a((jt)object, (jt)object1);
            case 12:
                return if0.b((Integer)object, (Integer)object1);
            case 11:
                return if0.a((Integer)object, (Integer)object1);
            case 10:
                return ef0.a((List)object, (List)object1);
            case 9:
                return hf0.a((List)object, (List)object1);
            case 8:
                return xe0.a((List)object, (List)object1);
            case 7:
                return hf0.b((hf0)object, (hf0)object1);
            case 6:
                return hf0.a((hf0)object, (hf0)object1);
            case 5:
                return f23.b((e23)object, (e23)object1);
            case 4:
                return f23.a((e23)object, (e23)object1);
            case 3:
                return ef1.a((zr)object, (zr)object1);
            case 2:
                // Kind 2 orders by ascending score; Float.compare places NaN after all numbers.
                return Float.compare(((AdLoadedLogMessage)object).score, ((AdLoadedLogMessage)object1).score);
            case 1:
                // Kind 1 orders by ascending rank using the difference of the two ranks.
                return ((AdLoadedLogMessage)object).rank - ((AdLoadedLogMessage)object1).rank;
            case 0: {
                // Descending order by preference, then key, then value.
                SortKey first = (SortKey)object;
                SortKey second = (SortKey)object1;
                // The arguments are swapped relative to the usual order, which gives the
                // descending result. For preferences 3 and 1, Integer.compare(1, 3) = -1, so the
                // preference-3 key sorts first; ties fall through to key and then value.
                int n = Integer.compare(second.preference, first.preference);
                if (n != 0) return n;
                n = second.key.compareTo(first.key);
                if (n != 0) return n;
                return second.value.compareTo(first.value);
            }
        }
    }
}
