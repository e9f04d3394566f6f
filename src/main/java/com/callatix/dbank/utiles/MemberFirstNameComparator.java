package com.callatix.dbank.utiles;

import com.callatix.dbank.model.CooperateInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders CooperateInfo items by firstName with Chinese-locale collation. Other element types throw
 * ClassCastException.
 */
final class MemberFirstNameComparator implements Comparator

{


  public int compare(final Object object1, final Object object2)

  {


    return compareFirstName((CooperateInfo) object1, (CooperateInfo) object2);


  }


  public int compareFirstName(final CooperateInfo c1, final CooperateInfo c2)

  {

      Collator cl = Collator.getInstance(java.util.Locale.CHINA);


    // The result is always -1, 0 or 1.
    if (cl.compare(c1.firstName, c2.firstName) < 0)

    {


      return -1;


    } else if (cl.compare(c1.firstName, c2.firstName) > 0)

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
