package com.callatix.dbank.act;

import java.util.HashMap;

/**
 * Raw HashMap subtype with no added members or behaviour.
 */
final class ParamMap extends HashMap {}
