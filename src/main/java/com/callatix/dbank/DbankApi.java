/*
 * Static wrappers for the server's web API. Each method builds a URL on UrlCollection.baseUrl and
 * passes it to the one shared HttpUtils client, returning the HttpHandler so the caller can track
 * or cancel the request. Results arrive asynchronously through the caller's RequestCallBack: a
 * String body for send calls, or a File for download calls, which write to savePath. Most methods
 * log the URL through DebugLog first. Arguments such as nodeRef, userName and docId go into the
 * URL unchanged. publish is the one two-step call: it fetches a short name, and PublishCallback
 * then sends the follow-up POST, with the two sharing a one-slot handler array.
 */
package com.callatix.dbank;

import java.io.File;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.callatix.dbank.utiles.DebugLog;
import com.callatix.dbank.utiles.UrlCollection;

/**
 * @Title DbankApi.java
 * @Package com.callatix.dbank
 * @Description 从WebService 获取数据类
 */
public class DbankApi {
    /**
     * Every method here and PublishCallback send through this one static client, so changing its
     * settings changes all requests. The socket timeout is 30000 ms (30 s), and the default cache
     * expiry of 0 means no cached GET response is reused.
     */
    public static final HttpUtils httpUtils = new HttpUtils().configSoTimeout(30000)
            .configDefaultHttpCacheExpiry(0L);

    /**
     * Posts the login form in params to /app/login and, unlike most methods here, logs nothing.
     */
    public static HttpHandler login(RequestParams params, RequestCallBack<String> callback) {
        return httpUtils.send(HttpRequest.HttpMethod.POST, UrlCollection.baseUrl + "/app/login",
                              params, callback);
    }

    /**
     * These endpoints sit directly under baseUrl, without the /app prefix that login uses.
     */
    public static HttpHandler createVerificationCode(RequestParams params, RequestCallBack<String> callback) {
        String url = UrlCollection.baseUrl + "/appCreateCode";
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    public static HttpHandler changePassword(RequestParams params, RequestCallBack<String> callback) {
        String url = UrlCollection.baseUrl + "/appChangePass";
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * nodeRef is appended to the path after workspace/SpacesStore/, and params travel with the
     * GET. No URL is logged.
     */
    public static HttpHandler listAllFiles(String nodeRef, RequestParams params,
                                           RequestCallBack<String> callback) {
        return httpUtils.send(HttpRequest.HttpMethod.GET, UrlCollection.baseUrl
                                      + "/app/file/listAll/workspace/SpacesStore/"
                                      + nodeRef,
                              params,
                              callback);
    }

    /**
     * 获取节点
     * @param nodeRef
     * @param callback
     * @return
     */
    public static HttpHandler getNode(String nodeRef, RequestCallBack<String> callback) {
        // For example, nodeRef "abc" gives baseUrl + "/api/ucap/node/workspace/SpacesStore/abc".
        // This call takes no params.
        String url = UrlCollection.baseUrl + "/api/ucap/node/workspace/SpacesStore/" + nodeRef;
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 获取文档的协作者
     * @param callback
     * @param nodeRef
     * @return
     */
    public static HttpHandler getCollaborators(RequestCallBack<String> callback, String nodeRef) {
        // Here nodeRef goes into the query string as workspace/SpacesStore/<nodeRef>, not into the
        // path as in getNode.
        String url = UrlCollection.baseUrl + "/app/appCollaborateManage"
                + "?nodeRef=workspace/SpacesStore/" + nodeRef;
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 获取消息
     * @param callback
     * @return
     */
    public static HttpHandler getMessages(RequestCallBack<String> callback) {
        // getMessages and postMessage share the /messageManage URL. Only the HTTP method differs:
        // GET reads, and POST submits the params.
        String url = UrlCollection.baseUrl + "/messageManage";
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 提交消息
     * @param callback
     * @return
     */
    public static HttpHandler postMessage(RequestParams params, RequestCallBack<String> callback) {
        String url = UrlCollection.baseUrl + "/messageManage";
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 获取消息数量
     * @param callback
     * @return
     */
    public static HttpHandler getMessageCount(RequestCallBack<String> callback) {
        String url = UrlCollection.baseUrl + "/messageCount";
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 获取成员
     * @param userName
     * @param callback
     * @return
     */
    public static HttpHandler getTenantUser(String userName, RequestCallBack<String> callback) {
        // userName is placed in the query string exactly as passed.
        String url = UrlCollection.baseUrl + "/app/tenantManage?getUser=true&userName=" + userName;
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }

    /**
     * 获取用户列表
     * @param callback
     * @return
     */
    public static HttpHandler getTenantUsers(RequestCallBack<String> callback) {
        String url = UrlCollection.baseUrl + "/app/tenantManage?users=true";
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }


    /**
     * 通过路径下载文件
     * @param filepath
     *            (含文件名)
     * @param callback
     * @param savePath
     * @return
     */
    public static HttpHandler downloadByPath(String filepath,
                                             RequestCallBack<File> callback, String savePath) {
        // A null filepath throws NullPointerException here. An empty one returns null without
        // sending anything, so callers must accept a null handler.
        if (filepath.equals("")) {
            return null;
        }
        // filepath is appended to baseUrl as is, so it must already hold the relative path and
        // file name.
        String url = UrlCollection.baseUrl + filepath;
        DebugLog.log("url", url);
        // The download writes to savePath and hands the resulting File to callback.
        return httpUtils.download(url, savePath, callback);
    }

    /**
     * 变更名称
     * @param callback
     * @param params
     * @return
     */
    public static HttpHandler modifyMemberName(RequestCallBack<String> callback, RequestParams params) {
        String url = UrlCollection.baseUrl + "/app/tenantManage?modifyUser=true";
        DebugLog.log("ChangeMemberName", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }


    /**
     * 创建新用户
     * @param callback
     * @param params
     * @return
     */
    public static HttpHandler createMember(RequestCallBack<String> callback, RequestParams params) {
        // Creating a user and renaming one (modifyMemberName) post to the same tenantManage
        // endpoint and differ only in the query flag.
        String url = UrlCollection.baseUrl + "/app/tenantManage?createUser=true";
        DebugLog.log("CreateMember", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }


    /**
     * 给nodeRef添加成员
     * @param callback
     * @param params
     */
    public static HttpHandler addCollaborator(RequestCallBack<String> callback, RequestParams params) {
        // addCollaborator and postCollaborator send an identical POST to
        // /app/appCollaborateManage, updateCollaborator sends a PUT there, and getCollaborators
        // sends a GET there with a query.
        String url = UrlCollection.baseUrl + "/app/appCollaborateManage";
        DebugLog.log("CreateMember", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 对文档添加评论
     * @param callback
     * @param params
     * @return
     */
    public static HttpHandler createComment(RequestCallBack<String> callback, RequestParams params) {
        String url = UrlCollection.baseUrl + "/app/commentManage";
        DebugLog.log("CreateComment", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 获取文档的评论
     * @param callback
     * @param docId
     * @return
     */
    public static HttpHandler getComments(RequestCallBack<String> callback, String docId) {
        // docId goes into the query string unchanged, while createComment posts to the same path
        // with its data in params.
        String url = UrlCollection.baseUrl + "/app/commentManage?docId=" + docId;
        DebugLog.log("GetComment", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }


    /**
     * 什么也不做，返回null。
     * @param callback
     * @return
     */
    public static HttpHandler getEmptyHandler(RequestCallBack<String> callback) {
        // Sends nothing and never calls callback. Any caller must handle the null handler.
        return null;
    }

    /**
     * 根据父folder的nodeRef用于获取这个folder下面的所有文件(folder + file)
     * @param nodeRef
     * @param callback
     * @return
     */
    public static HttpHandler listFilesIn(String nodeRef, RequestCallBack<String> callback) {
        // nodeRef is appended without the workspace/SpacesStore/ prefix that listAllFiles adds, so
        // the caller supplies the form this path expects.
        String url = UrlCollection.baseUrl + "/app/file/listIn/" + nodeRef;
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.GET, url, callback);
    }



    /**
     * 获取直接发给自己的文档协作列表
     * @param callback
     * @return
     */
    public static HttpHandler getDirectCollaborators(RequestCallBack<String> callback) {
        // The direct=to query is fixed, and no URL is logged.
        return httpUtils.send(HttpRequest.HttpMethod.GET, UrlCollection.baseUrl + "/app/collaborate?direct=to",
                              callback);
    }

    /**
     * 向服务器做文件上传
     * @param params
     * @param callback
     * @return
     */
    public static HttpHandler uploadFile(RequestParams params, RequestCallBack<String> callback) {
        // 上传地址为去掉 baseUrl 末尾 7 个字符后的路径
        String url = UrlCollection.baseUrl.substring(0, UrlCollection.baseUrl.length() - 7)
                + "/upload";
        // The substring above throws StringIndexOutOfBoundsException when baseUrl is shorter than
        // 7 characters. Unlike every other request URL here, this one is not baseUrl plus a
        // suffix.
        DebugLog.log("url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 创建文件夹
     * @param callback
     * @param params
     * @return
     */
    public static HttpHandler createFolder(RequestCallBack<String> callback, RequestParams params) {
        // The new folder's details come only from params, since no nodeRef appears in the URL.
        String url = UrlCollection.baseUrl + "/file/createFolder";
        DebugLog.log("CreatFolder", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 重命名文件
     * @param callback
     * @param params
     * @param nodeRef
     * @return
     */
    public static HttpHandler renameFile(RequestCallBack<String> callback, RequestParams params,
                                         String nodeRef) {
        // Rename and moveFile share one URL pattern,
        // /file/<action>/workspace/SpacesStore/<nodeRef>, with the new values posted in params.
        String url = UrlCollection.baseUrl + "/file/change/workspace/SpacesStore/" + nodeRef;
        DebugLog.log("Rename_url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 通过nodeId下载文件缩略图
     * @param nodeId
     * @param callback
     * @param savePath
     * @return
     */
    public static HttpHandler downloadThumbnail(String nodeId,
                                                RequestCallBack<File> callback, String savePath) {
        // The nodeId is wrapped between a fixed prefix and a fixed suffix, so only nodeId varies
        // between thumbnail requests.
        String url = UrlCollection.baseUrl + "/api/node/workspace/SpacesStore/"
                + nodeId + "/content/thumbnails/doclib?c=queue";
        DebugLog.log("url", url);
        return httpUtils.download(url, savePath, callback);
    }

    /**
     * 文档预览图下载
     * @param nodeId
     * @param callback
     * @param savePath
     * @param isVideo
     * @return
     */
    public static HttpHandler downloadPreview(String nodeId,
                                              RequestCallBack<File> callback, String savePath, boolean isVideo) {
        String url = UrlCollection.baseUrl + "/api/ucap/node/workspace/SpacesStore/"
                + nodeId + "/thumbnails/padpreview";
        // isVideo only appends self=true; the rest of the URL is the same either way.
        if (isVideo) {
            url += "?self=true";
        }
        DebugLog.log("DownPreview_url", url);
        // With isVideo false the URL has no query string. With isVideo true it ends in ?self=true.
        return httpUtils.download(url, savePath, callback);
    }

    /**
     * 根据nodeId下载文件
     * @param nodeId
     * @param callback
     * @param savePath
     * @return
     */
    public static HttpHandler downloadFile(String nodeId,
                                           RequestCallBack<File> callback, String savePath) {
        // The path suffix is fixed, and only nodeId varies from file to file.
        String url = UrlCollection.baseUrl + "/api/node/workspace/SpacesStore/"
                + nodeId + "/content/abc";
        DebugLog.log("Download_url", url);
        return httpUtils.download(url, savePath, callback);
    }

    /**
     * 删除文件
     * @param callback
     * @param params
     * @return
     */
    public static HttpHandler deleteFile(RequestCallBack<String> callback, RequestParams params) {
        // Unlike rename and move, delete names its targets only in params, not in the path.
        String url = UrlCollection.baseUrl + "/file/delete";
        DebugLog.log("Delete_url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 移动文件
     * @param callback
     * @param params
     * @param nodeRef
     * @return
     */
    public static HttpHandler moveFile(RequestCallBack<String> callback, RequestParams params,
                                       String nodeRef) {
        String url = UrlCollection.baseUrl + "/file/move/workspace/SpacesStore/" + nodeRef;
        DebugLog.log("Move_url", url);
        return httpUtils.send(HttpRequest.HttpMethod.POST, url, params, callback);
    }

    /**
     * 生成公共下载链接
     * @param callback
     * @return
     */
    public static HttpHandler publish(RequestCallBack<String> callback) {
        // Both URLs are built before the first request so that PublishCallback receives the
        // complete publish URL.
        final String shortNameUrl = UrlCollection.baseUrl + "/shortName/";
        final String publishUrl = UrlCollection.baseUrl + "/publishManage";
        // One-element array so PublishCallback can store the handler of the second request. The
        // slot holds the short-name GET's handler when send returns, and that is what the caller
        // gets; PublishCallback.onSuccess later puts the publish POST's handler in it.
        final HttpHandler[] handlers = new HttpHandler[1];
        // The caller's callback is not attached to this GET. It is passed on and used for the
        // POST to publishUrl, and told of a failed GET.
        handlers[0] = httpUtils.send(HttpRequest.HttpMethod.GET, shortNameUrl,
                       new PublishCallback(handlers, publishUrl, callback));
        // The caller receives only the GET's handler. After PublishCallback replaces handlers[0],
        // that returned reference cannot reach the publish POST.
        return handlers[0];
    }

    public static HttpHandler postCollaborator(
            RequestCallBack<String> callback, RequestParams params) {
        return httpUtils.send(HttpRequest.HttpMethod.POST,
                              UrlCollection.baseUrl + "/app/appCollaborateManage",
                              params,
                              callback);
    }

    public static HttpHandler updateCollaborator(RequestCallBack<String> callback,
                                                 RequestParams params) {
        // PUT to the collaborator resource, passing params as the request body.
        return httpUtils.send(HttpRequest.HttpMethod.PUT,
                              UrlCollection.baseUrl + "/app/appCollaborateManage", params, callback);
    }

}
