/*
 * Fetches pages from the shop site with Jsoup and turns their HTML into Result objects for the
 * screens. Each static method connects, selects elements by CSS class and fills domain objects. It
 * sets status 200 on success, or 400 when Jsoup throws IOException, and keeps no state between
 * calls. getRecommend fills recommended goods, getGoodList and getGoodListOther fill one page of
 * list items, getGoodContent fills one item's detail and getGoodTags fills navigation tags.
 * Jsoup's get() blocks until the page is fetched and parsed.
 */
package com.app.beiboshop.parse;

import android.text.TextUtils;

import com.app.beiboshop.domain.GoodContent;
import com.app.beiboshop.domain.ItemGood;
import com.app.beiboshop.domain.RecommendGood;
import com.app.beiboshop.domain.Result;
import com.app.beiboshop.domain.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 有关解析网页的工具类
 */
public class GoodParse {

    /**
     * 代表第一个界面的请求
     */
    public static final int TYPE_ONE = 1;

    /**
     * 代表第二个界面的请求
     */
    public static final int TYPE_TWO = 2;

    /**
     * 代表第三个界面的请求
     */
    public static final int TYPE_THREE = 3;

    /**
     * 获取推荐界面的内容
     */
    public static Result getRecommend() {
        String url = "https://www.good.cc/";
        Document doc = null;
        Result result = new Result();
        List<RecommendGood> recommendGoods = new ArrayList<>();
        try {
            // If fetching or parsing fails, control jumps to the catch block, which sets status
            // 400 and never sets the list.
            doc = Jsoup.connect(url).get();
            //解析网站
            Elements elements = doc.select("div.tiaofu").select("a");//获取到tiaofu底下的所有商品
            for (Element element : elements) {
                RecommendGood recommendGood = new RecommendGood();
                //获取a中的内容，最后一段是打标
                String[] contents = element.text().split(" ");
                String title = "";
                String tip = "";
                // The text is split on single spaces. With two or more pieces, all but the last
                // are joined without spaces into the title and the last becomes the tip. For
                // example, "A B C" gives title "AB" and tip "C", while "A" gives title "A" and tip
                // "".
                if (contents.length >= 2) {
                    for (int i = 0; i < contents.length; i++) {
                        if (i != contents.length - 1) {
                            title += contents[i];
                        } else {
                            tip = contents[contents.length - 1];
                        }
                    }
                } else {
                    title = contents[0];
                }
                //设置标题
                recommendGood.setTitle(title);
                //设置打标是什么
                recommendGood.setTip(tip);
                //设置链接
                recommendGood.setUrl(element.attr("href"));
                //设置图片的链接地址
                recommendGood.setImg(element.select("img").attr("src"));
                recommendGoods.add(recommendGood);
            }
            // The list is set even when empty, so FragmentRecommend sees size 0 and shows its
            // empty state.
            result.setRecommendGoods(recommendGoods);
            result.setStatus(200);
        } catch (IOException e) {
            //网络请求错误。
            result.setStatus(400);
        }
        return result;
    }

    /**
     * 获取商品列表
     *
     * @param type 用于区分是哪一个界面的请求
     * @param page 页数
     * @return 从网页解析出来的
     */
    public static Result getGoodList(int type, int page) {
        Document doc = null;
        Result result = new Result();
        List<ItemGood> itemGoods = new ArrayList<>();
        String url = null;
        // type picks the site section and page becomes the trailing number of the path. For
        // example, TYPE_TWO with page 3 requests the domestic section ending in new_ch0_3.html.
        switch (type) {
            case TYPE_ONE:
                url = "https://www.good.cc/haitao/new_ch0_" + page + ".html";
                break;
            case TYPE_TWO:
                url = "https://www.good.cc/guonei/new_ch0_" + page + ".html";
                break;
            case TYPE_THREE:
                url = "https://www.good.cc/all/new_ch0_t1298_" + page + ".html";
                break;
        }
        try {
            doc = Jsoup.connect(url).get();
            //解析链接
            Elements elements = doc.select("ul.list").select("li");
            for (Element element : elements) {
                ItemGood itemGood = new ItemGood();
                // Only li elements that contain an element with id imgs become goods; all others
                // are skipped.
                if (element.getElementById("imgs") != null) {
                    //消息来源
                    itemGood.setFrom(element.select("div.box1").select("span.r").select("a").text());
                    //设置图片
                    itemGood.setImg(element.getElementById("imgs").select("img").attr("src"));
                    //设置时间
                    itemGood.setTime(element.select("div.box").select("span.time").text());
                    //设置打标
                    itemGood.setTip(element.select("div.content").select("h4").select("span").text());
                    //设置商品对应的链接
                    itemGood.setUrl(element.select("div.content").select("h4").select("a").attr("href"));
                    //设置标题,内容不是很规范，所以在这一块做一些处理
                    itemGood.setTitle(element.select("div.content").select("h4").text().replace(itemGood.getTip(), ""));
                    //设置like的数量
                    itemGood.setLikeCount(element.select("div.box1").select("span.l").select("a").attr("title"));
                    itemGoods.add(itemGood);
                }
            }

            // The list is set even when no li qualifies; FragmentWorld treats an empty page during
            // load-more as the end of the list.
            result.setItemGoods(itemGoods);
            result.setStatus(200);
        } catch (IOException e) {
            //请求失败
            result.setStatus(400);
        }
        return result;
    }

    /**
     * 解析第三个界面
     *
     * @param url  当前界面的显示的URL
     * @param page 页数
     * @return 解析结果
     */
    public static Result getGoodListOther(String url, int page) {
        Document doc = null;
        Result result = new Result();
        List<ItemGood> itemGoods = new ArrayList<>();
        try {
            // The list urls end in _N.html, N being the page, as in getGoodList.
            doc = Jsoup.connect(url.replaceFirst("_\\d+\\.html$", "_" + page + ".html")).get();
            //解析链接
            Elements elements = doc.select("ul.list").select("li");
            // The per-item extraction is the same as in getGoodList, so a change to the list
            // markup has to be made in both places.
            for (Element element : elements) {
                ItemGood itemGood = new ItemGood();
                if (element.getElementById("imgs") != null) {
                    //消息来源
                    itemGood.setFrom(element.select("div.box1").select("span.r").select("a").text());
                    //设置图片
                    itemGood.setImg(element.getElementById("imgs").select("img").attr("src"));
                    //设置时间
                    itemGood.setTime(element.select("div.box").select("span.time").text());
                    //设置打标
                    itemGood.setTip(element.select("div.content").select("h4").select("span").text());
                    //设置商品对应的链接
                    itemGood.setUrl(element.select("div.content").select("h4").select("a").attr("href"));
                    //设置标题,内容不是很规范，所以在这一块做一些处理
                    itemGood.setTitle(element.select("div.content").select("h4").text().replace(itemGood.getTip(), ""));
                    //设置like的数量
                    itemGood.setLikeCount(element.select("div.box1").select("span.l").select("a").attr("title"));
                    itemGoods.add(itemGood);
                }
            }

            result.setItemGoods(itemGoods);
            result.setStatus(200);
        } catch (IOException e) {
            //请求失败
            result.setStatus(400);
        }
        return result;
    }

    /**
     * 解析商品的单独信息
     *
     * @param url 商品对应的链接
     * @return 解析成功之后的结果result
     */
    public static Result getGoodContent(String url) {
        Document doc = null;
        Result result = new Result();
        GoodContent goodContent = new GoodContent();
        try {
            doc = Jsoup.connect(url).get();
            //首先获取到文章主要内容
            Elements elements = doc.select("ul.list").select("div.neirong_all");
            //如果能正常获取到
            if (elements.size() > 0) {
                //获取具体的文章内容
                Elements paragraphs = elements.get(0).select("p");
                //获取图片
                Elements images = elements.get(0).select("img");
                List<Tag> tags = new ArrayList<>();//获取商品对应的标签
                List<String> contents = new ArrayList<>();//获取商品的文字内容
                List<String> imgs = new ArrayList<>();//获取商品的图片
                List<ItemGood> itemGoods = new ArrayList<>();//相关商品推荐获取到的内容
                for (Element element : paragraphs) {
                    // Paragraphs whose bold text contains this fixed notice string are dropped
                    // entirely.
                    if (!element.select("p").select("strong").text().contains("『推荐的价格不对？』")) {//获取到的不是无用的信息
                        // A paragraph carrying the tag label becomes Tag entries, one per link,
                        // with its title as the name and its href as the url; it is not added to
                        // contents.
                        if (element.select("p").text().contains("标签：")) {//此文本内容代表商品的标签
                            Elements tagLinks = element.select("p").select("a");
                            for (Element tagLink : tagLinks) {
                                if (tagLink.attr("href") != null) {
                                    Tag tag = new Tag();
                                    tag.setTag(tagLink.attr("title"));
                                    tag.setUrl(tagLink.attr("href"));
                                    tags.add(tag);
                                }
                            }
                        } else {
                            // Blank paragraphs are skipped, so contents holds only non-empty
                            // text in page order.
                            if (!TextUtils.isEmpty(element.text())) {//只要不为空
                                contents.add(element.text());
                            }
                        }
                    }
                }

                for (Element element : images) {
                    // Image urls come from the lazy-url attribute, not src; Jsoup returns an empty
                    // string when the attribute is absent, so those images are skipped.
                    if (!element.attr("lazy-url").equals("")) {
                        imgs.add(element.attr("lazy-url"));//添加图片链接
                    }
                }
                //接下来是相关商品推荐
                Elements elementsItemGoods = doc.select("div.slick-list").select("div.slick-slide");
                for (Element element : elementsItemGoods) {
                    Elements links = element.select("a");
                    ItemGood itemGood = new ItemGood();
                    // In each slide the first link supplies the image and every later link
                    // overwrites url, tip and title, so with three links the third link's values
                    // are kept.
                    for (int i = 0; i < links.size(); i++) {
                        if (i == 0) {//第一个是图片
                            itemGood.setImg(links.get(i).select("img").attr("src"));
                        } else {
                            //第二个
                            itemGood.setUrl(links.get(i).attr("href"));
                            itemGood.setTip(links.get(i).select("span").text());
                            itemGood.setTitle(links.get(i).text().replace(links.get(i).select("span").text(), ""));
                        }
                    }
                    // Slides carry no source or time, so both are set to empty strings.
                    itemGood.setFrom("");
                    itemGood.setTime("");
                    itemGoods.add(itemGood);
                }
                //相关商品解析完毕
                goodContent.setTags(tags);//设置商品的标签
                goodContent.setContents(contents);//设置商品的内容
                goodContent.setImgs(imgs);//设置商品的图片
                goodContent.setItemGoods(itemGoods);//设置商品的相关推荐
                result.setGoodContent(goodContent);
                result.setStatus(200);
            }
        } catch (IOException e) {
            //请求失败
            result.setStatus(400);
        }
        return result;
    }

    /**
     * 获取标签
     * @param url 商品对应的链接
     * @return 标签结果
     */
    public static Result getGoodTags(String url){
        Result result = new Result();
        Document doc = null;
        List<Tag> tags = new ArrayList<>();
        try {
            doc = Jsoup.connect(url).get();
            // Each anchor under div.left div.navlinks becomes a Tag, with its text as the name and
            // its href as the url, in page order.
            Elements elements = doc.select("div.left").select("div.navlinks").select("a");
            for (int i = 0;i < elements.size();i++) {
                Tag tag = new Tag();
                tag.setTag(elements.get(i).text());
                tag.setUrl(elements.get(i).attr("href"));
                tags.add(tag);
            }
            // Status is 200 even when no anchors match and the list is empty.
            result.setTags(tags);
            result.setStatus(200);
        } catch (IOException e) {
            result.setStatus(400);
        }
        return result;
    }

}
