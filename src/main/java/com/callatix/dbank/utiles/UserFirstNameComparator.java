/*
 * Orders DataInfo entries by firstName with the Chinese-locale Collator. JsonUtils.parseUserList
 * uses it to sort users.
 */
package com.callatix.dbank.utiles;

import com.callatix.dbank.model.DataInfo;

import java.text.Collator;
import java.util.Comparator;

final class UserFirstNameComparator implements Comparator

{


  public int compare(final Object first, final Object second)

  {


    // Both arguments are cast to DataInfo, so other types throw ClassCastException; a null
    // firstName throws NullPointerException.
    return compareFirstName((DataInfo) first, (DataInfo) second);


  }


  public int compareFirstName(final DataInfo c1, final DataInfo c2)

  {

      Collator collator = Collator.getInstance(java.util.Locale.CHINA);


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
