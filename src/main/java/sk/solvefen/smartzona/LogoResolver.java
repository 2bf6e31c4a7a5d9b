/*
 * Maps the project language, case-insensitively, to a logo drawable: PL and EN get their own, and
 * anything else gets the default.
 */
package sk.solvefen.smartzona;

import sk.solvefen.smartzona.lm.R;

public class LogoResolver {

    public static int getCustomLogo(String projectLanguage, String projectType)
    {
        if (projectLanguage.equalsIgnoreCase("PL"))
        {
            return R.drawable.custom_logo_pl;
        }
        else if (projectLanguage.equalsIgnoreCase("EN"))
        {
            return R.drawable.custom_logo_en;
        }
        else
        {
            return R.drawable.custom_logo;
        }
    }
}
