/*
 * Orders CooperateInfo entries by firstName with the Chinese-locale Collator, so names sort by
 * that locale's rules rather than by character code. JsonUtils uses it to sort member lists.
 */
package com.callatix.dbank.utiles;

import com.callatix.dbank.model.CooperateInfo;

import java.text.Collator;
import java.util.Comparator;

final class MemberFirstNameComparator implements Comparator

{


  /**
   * Both arguments are cast, so any other element type throws ClassCastException.
   */
  public int compare(final Object first, final Object second)

  {


    return compareFirstName((CooperateInfo) first, (CooperateInfo) second);


  }


  public int compareFirstName(final CooperateInfo c1, final CooperateInfo c2)

  {

      Collator collator = Collator.getInstance(java.util.Locale.CHINA);


    // A null firstName makes Collator.compare throw NullPointerException.
    if (collator.compare(c1.firstName, c2.firstName) < 0)

    {


      return -1;


    } else if (collator.compare(c1.firstName, c2.firstName) > 0)

    {


      return 1;


    } else


    {


      return 0;


    }


  }

@Override
public boolean equals(Object object) {
	return false;
}
}
