package com.ralbenex.fitness;

/** xml资源
 */
public final class R$xml {
  /**
   * The type byte here is 0x14, with entries counted from 0 in name order like the strings.
   */
  public static final int file_paths = 0x7f140000;

  public static final int network_security_config = 0x7f140001;

  public static final int standalone_badge = 0x7f140002;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140003;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140004;

  public static final int standalone_badge_gravity_top_start = 0x7f140005;

  public static final int standalone_badge_offset = 0x7f140006;

  public static final int util_code_provider_paths = 0x7f140007;

  public static final int vungle_backup_rule = 0x7f140008;

  private R$xml() {}
}
