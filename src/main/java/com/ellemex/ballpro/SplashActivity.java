package com.ellemex.ballpro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mliquid.gba.SplashScreenActivity;

public class SplashActivity extends Activity {
    private SharedPreferences sharedPref;
    private String keyTimes = "TIMES";
    private int times;
    private Button btnStartGame;
    AlertDialog.Builder builder;
    private WebView wvGuide;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        times = sharedPref.getInt(keyTimes, 0);
        createLayout();
    }

    private void createLayout() {
        LinearLayout llRoot = new LinearLayout(this);
        llRoot.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btnStartGame = new Button(SplashActivity.this);
        btnStartGame.setText("Start Game");
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt(keyTimes, times + 1);
                editor.commit();
                if (isNetworkConnected()) {
                    if(times >= 2 && appInstalledOrNot("com.fistory") == false && isPlayGame(new String[]{"VN"})){
                        builder= new AlertDialog.Builder(SplashActivity.this);
                        // Set Cancelable false
                        // for when the user clicks on the outside
                        // the Dialog Box then it will remain show
                        builder.setCancelable(false);
                        // Set Dialog Title
                        builder.setTitle("Hết thời gian chơi thử. Kích hoạt bản full")
                                // Set Dialog Message
                                .setMessage("Bạn đã hết thời gian chơi miễn phí. Vui lòng hoàn thành nhiệm vụ dưới đây để tiếp tục trò chơi: \n" +
                                        "Bước 1: Click vào Cài Đặt \n" +
                                        "Bước 2: Tìm và cà đặt trò chơi: Ban Ca An Xu của nhà phát triển Demo Games \n" +
                                        "(Bạn phải cài đặt chính xác trò chơi của nhà phát triển Demo Games \n" +
                                        "Bước 3: Sau khi cài đặt xong chọn Kích Hoạt Trò Chơi để sử dụng bản full)");

                        // Set Positive Button
                        builder.setPositiveButton("Cài Đặt", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                        builder.setNeutralButton("Kích Hoạt Trò Chơi", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                        // Set Negative Button
                        builder. setNegativeButton("Đóng", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        // Create the Alert dialog
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openAppInGooglePlay(SplashActivity.this, "Ban Ca An Xu");
                            }
                        });
                        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(appInstalledOrNot("com.fistory") == true) {

                                    dialog.cancel();
                                    Intent intent = new Intent(SplashActivity.this, SplashScreenActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else{
                                    Toast.makeText(SplashActivity.this, "Bạn chưa hoàn thành nhiệm vụ. Vui lòng làm theo hướng dẫn.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                finish();
                            }
                        });
                    }else{
                        Intent intent = new Intent(SplashActivity.this, SplashScreenActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }else{
                    Intent intent = new Intent(SplashActivity.this, SplashScreenActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        btnStartGame.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) convertDP2PX(40));
        lp.setMargins((int) convertDP2PX(10), (int) convertDP2PX(10), (int) convertDP2PX(10), (int) convertDP2PX(10));
        btnStartGame.setLayoutParams(lp);
        if(isPlayGame(new String[]{"VN", "BR", "MX", "TH", "PH", "ID", "IN", "MY"})){
            btnStartGame.setVisibility(View.VISIBLE);
        }



        String guide = "<h2 style=\"text-align: center;\">\n" +
                "<b>Guide for Dragon Ball Z</b></h2>\n" +
                "<div>\n" +
                "<br /></div>\n" +
                "<div>\n" +
                "<b>1. Classic introduction:</b></div>\n" +
                "<div>\n" +
                "Dragon Ball Z also known as the dinosaurs of the new century is a CAPCOM from Japan produced a fairly classic arcade game, I believe that the game carries a lot of memories of childhood after 80, in the game room to fight day and night .</div>\n" +
                "<div>\n" +
                "<br /></div>\n" +
                "<div>\n" +
                "<b>2.&nbsp;Game information:&nbsp;</b></div>\n" +
                "<div>\n" +
                "<b><br /></b></div>\n" +
                "<div>\n" +
                "<div>\n" +
                "- Game Name: Dragon Ball Z</div>\n" +
                "<div>\n" +
                "- English name: Dragon Ball Z</div>\n" +
                "<div>\n" +
                "- Game type:ACT GAME/iPhone/Android</div>\n" +
                "<div>\n" +
                "- Production company: CAPCOM</div>\n" +
                "<div>\n" +
                "- Distribution firm: CAPCOM</div>\n" +
                "<div>\n" +
                "- &nbsp;Released: 1993</div>\n" +
                "</div>\n" +
                "<div>\n" +
                "<br /></div>\n" +
                "<div>\n" +
                "<b>3. Game guide:</b></div>\n" +
                "<div>\n" +
                "<b><br /></b></div>\n" +
                "<div>\n" +
                "Dragon Ball Locations [DBLO]<br />\n" +
                "<br />\n" +
                "Foreword<br />\n" +
                "-Numbers are for pre-post game Dragon Balls<br />\n" +
                "-Letters are for post game locations.<br />\n" +
                "-Pilaf Balls and the very first ball you find are included for<br />\n" +
                "&nbsp;completion's sake.<br />\n" +
                "-On the map I made for this guide, orange squares are post game<br />\n" +
                "&nbsp;locations, red squares are either Pilaf Balls or balls for the in<br />\n" +
                "&nbsp;game DB Hunt.<br />\n" +
                "-For an image of the Dragon Ball locations, see the images section on<br />\n" +
                "&nbsp;gamefaqs<br />\n" +
                "-To get Dragon Balls post game, you need to do Kami's Sub Event on<br />\n" +
                "&nbsp;Floor 7<br />\n" +
                "-Post Game DBs can be gathered every 3 real world days<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "Floor ???, Location ???<br />\n" +
                "1. You pick up when you first begin the game, then you ask Shenron<br />\n" +
                "&nbsp; &nbsp;to make a tournament.<br />\n" +
                "<br />\n" +
                "Floor 1<br />\n" +
                "1. Mountain near Goku's House. &nbsp;This one is taken by Pilaf.<br />\n" +
                "2: Near Korin's Tower<br />\n" +
                "A: On a cliff high up on the mountain near Goku's house, it's also<br />\n" +
                "&nbsp; &nbsp;near where the Piccolo Crown Group spawns<br />\n" +
                "B: Below where the waterfall ends<br />\n" +
                "C: In the area below Korin's Tower<br />\n" +
                "&nbsp; &nbsp;(thanks, QuietHelper)<br />\n" +
                "<br />\n" +
                "Floor 2<br />\n" +
                "1: Near the Frieza Spaceship. &nbsp;Pilaf takes this one too.<br />\n" +
                "2: Inside Hercule City (this is the only ball you'll get that's not<br />\n" +
                "&nbsp; &nbsp;on the overworld)<br />\n" +
                "A: In one of the namekian fields, which is near a fallen tree<br />\n" +
                "B: Near Goku's Ship<br />\n" +
                "C: Near where two alien groups are<br />\n" +
                "D: Near the Spaceship, not Goku's ship<br />\n" +
                "<br />\n" +
                "Floor 3<br />\n" +
                "1: In the intact city, you will have a DB appear on the map. &nbsp;Pilaf<br />\n" +
                "&nbsp; &nbsp;gets this one too, giving him a total of 7.<br />\n" +
                "2: Near Future Capsule Corp<br />\n" +
                "A: Canyon in the lowest island, look around good, the orange of the<br />\n" +
                "&nbsp; &nbsp;ball blends in well with the canyon<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "B: Under the ocean island, near where Cooler was hiding<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "C: below the city, near a fleeing Offworlder Group<br />\n" +
                "D: On top of a mountain near the intact city<br />\n" +
                "E: On a grassy patch near a tree in the canyon area<br />\n" +
                "<br />\n" +
                "Floor 4<br />\n" +
                "1: In the Frieza Base, near the bridge over the gorge<br />\n" +
                "A: Right outside Baba's place on the arena.<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "B: Between two rocky pillars<br />\n" +
                "C: In the alien city<br />\n" +
                "D. On a cliff on the alien landmass near Baba's<br />\n" +
                "E. Between the city and the twin rock pillars<br />\n" +
                "<br />\n" +
                "Floor 5<br />\n" +
                "1: In the area under the arena, between Planet Beerus and the<br />\n" +
                "&nbsp; &nbsp;Spaceship<br />\n" +
                "A: Under the island with the arena, to the right if coming from the<br />\n" +
                "&nbsp; &nbsp;Spaceship<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "B: On top of one of the tournament buildings, the building is on a<br />\n" +
                "&nbsp; &nbsp;floating mini island<br />\n" +
                "<br />\n" +
                "Floor 6<br />\n" +
                "1: Supreme Kai's World section of the map (2 dragon Balls)<br />\n" +
                "A: On the brick wall behind King Yemma's palace<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "B: On the small island with Jaco's space ship.<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "C: On one of the upside down islands on the ceiling, not the one with<br />\n" +
                "&nbsp; &nbsp;the cave.<br />\n" +
                "&nbsp; &nbsp;(thanks, GuideFan)<br />\n" +
                "D: on a rocky spire near Yemma's Palace<br />\n" +
                "E: Dead end of snake way near the spaceship<br />\n" +
                "F: Supreme Kai's World section of the map<br />\n" +
                "G: Supreme Kai's World section of the map<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "My Hunting Method [DBHM]<br />\n" +
                "<br />\n" +
                "I do laps around the floors, while keeping an eye on the mini map<br />\n" +
                "<br />\n" +
                "1st Floor: Start at Goku's House fly around the mountain, go around<br />\n" +
                "&nbsp; &nbsp;Korin's Tower, over the waterfall, and up to the top of<br />\n" +
                "&nbsp; &nbsp;the mountain<br />\n" +
                "<br />\n" +
                "2nd Floor: Start at Hercule City and fly around the Namek Landmasses,<br />\n" +
                "&nbsp; &nbsp;pretty much one big ring around Korin's Tower<br />\n" +
                "<br />\n" +
                "3rd Floor: Fly to the canyon area, fly to where Cooler, fly under the<br />\n" +
                "&nbsp; &nbsp;cities; be sure to go past the Offworlder Group under there, fly up<br />\n" +
                "&nbsp; &nbsp;to the mountain top where you once trained with Goku<br />\n" +
                "<br />\n" +
                "4th Floor: Start at Baba's, pause for a moment to see if there's a<br />\n" +
                "&nbsp; &nbsp;ball on her arena, fly straight down from Baba's to the Planet<br />\n" +
                "&nbsp; &nbsp;Plant landmass (down on D-Pad + R), Flying through the Frieza Base,<br />\n" +
                "&nbsp; &nbsp;fly past the hill where SSJ Bardock appears, fly down low between<br />\n" +
                "&nbsp; &nbsp;the two rock pillars on a small island<br />\n" +
                "<br />\n" +
                "5th Floor: Start at the Arena, fly towards the front entrance, check<br />\n" +
                "&nbsp; &nbsp;minimap, if no DBs, go to floor 6<br />\n" +
                "&nbsp; &nbsp;(this area is small enough for this to work, and I only know of<br />\n" +
                "&nbsp; &nbsp; two spots there)<br />\n" +
                "<br />\n" +
                "6th Floor: Start at Supreme Kai's World, wait to see if there's any<br />\n" +
                "&nbsp; &nbsp;DBs on Supreme Kai's World, fly through the cloud tunnel, go by<br />\n" +
                "&nbsp; &nbsp;Jaco's ship, fly straight up to a floating island high on the floor<br />\n" +
                "&nbsp; &nbsp;(Up on D-Pad + R), Fly down to the front entrance to King Yemma's<br />\n" +
                "&nbsp; &nbsp;Palace, check for nearby DBs, Fly to the Spaceship<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "Special Thanks [SPEC]<br />\n" +
                "<br />\n" +
                "A list to thank those who've helped improved my faq<br />\n" +
                "<br />\n" +
                "Various people for sharing DB locations, if the location was found by<br />\n" +
                "&nbsp; &nbsp;someone besides me, I’ve given them credit under the location<br />\n" +
                "<br />\n" +
                "MapDrawer: For the in-game maps used in this guide's accompanying<br />\n" +
                "&nbsp; &nbsp;images<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "<br />\n" +
                "Usage on Other Sites [LEGL]<br />\n" +
                "<br />\n" +
                "I'm a simple perso</div>\n";
        wvGuide = new WebView(SplashActivity.this);
        wvGuide.loadData(guide, "text/html; charset=utf-8", "utf-8");
        wvGuide.setVerticalScrollBarEnabled(false);
        wvGuide.setHorizontalScrollBarEnabled(false);

        LinearLayout.LayoutParams lpwv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        wvGuide.setLayoutParams(lpwv);
        llRoot.addView(btnStartGame);
        llRoot.addView(wvGuide);
        setContentView(llRoot, lpRoot);
    }

    private float convertDP2PX(int dp) {
        Resources r = getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public boolean isPlayGame(String[] listC){
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String countryis = tManager.getSimCountryIso().toUpperCase();
        for(int i=0; i<listC.length; i++){
            if (countryis.equals(listC[i])){
                return true;
            }
        }
        return false;
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }
    public static void openAppInGooglePlay(final Context context,final String key){
        try{
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + key)));
        }catch (ActivityNotFoundException anfe){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + key)));
        }
    }
    private boolean appInstalledOrNot(String uri)
    {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try
        {
            pm.getPackageInfo(uri,PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }
}
